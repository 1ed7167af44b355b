// Reads the device's images (path and folder name) from MediaStore for the particle photo picker.
package com.ads;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

public class GalleryImageLoader {
    public ArrayList<PickedImage> images = new ArrayList<>();

    public GalleryImageLoader(Context context) {
        // The query runs at once in the constructor, on the caller's thread. Results are ordered
        // newest first by DATE_ADDED.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // With a null cursor, images stays empty.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Indices 0 and 1 follow the projection order: first the file path, then the folder
            // (bucket) name.
            images.add(new PickedImage(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
    }
}
