// Title and artist of a song file for the song editor's title: from its MediaStore row, else the file name.
package com.app.core;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class SongInfo {
    public String title;
    public String artist;

    public SongInfo(EditMagicalSongsListActivity activity, String path) {
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title", "artist"}, "_data = ?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                title = cursor.getString(0);
                artist = cursor.getString(1);
            }
        } catch (Exception e) {
        }
        if (title == null || title.length() == 0) {
            String name = new File(path).getName();
            title = name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        }
    }
}
