// Loads the device's songs (MediaStore audio: title, file path, duration) off the main thread and hands them to
// its LoadListener on the main thread (SelectAudioFromLocalActivitySMF).
package com.app.common;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.ads.AudioItem;

import java.util.ArrayList;

/**
 * doInBackground runs the MediaStore query on a worker thread, and onPostExecute delivers the
 * result on the main thread, so the listener may update views directly.
 */
public class LocalAudioLoader extends AsyncTask<Void, Void, ArrayList<AudioItem>> {
    public interface LoadListener {
        void onLoaded(ArrayList<AudioItem> items);
    }

    public final Context context;
    public final LoadListener listener;

    public LocalAudioLoader(Context context, LoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected ArrayList<AudioItem> doInBackground(Void... voids) {
        ArrayList<AudioItem> items = new ArrayList<>();
        // This column order fixes the indices read below: 0 is the title, 1 the file path and 2
        // the duration in milliseconds.
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
        // Only rows flagged as music are returned, sorted by title. Try-with-resources closes the
        // cursor even when reading throws. A null cursor skips the loop and yields an empty list.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                items.add(new AudioItem(cursor.getString(0), cursor.getString(1), cursor.getLong(2)));
            }
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<AudioItem> items) {
        // Always receives a list, which is empty when nothing was found.
        listener.onLoaded(items);
    }
}
