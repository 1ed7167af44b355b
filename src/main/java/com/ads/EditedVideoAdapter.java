// My creations: the Edited (face videos) tab, given file paths; rows play/share and delete as VideoAlbumAdapter's do.
package com.ads;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;

public class EditedVideoAdapter extends VideoAlbumAdapter {
    public EditedVideoAdapter(Activity activity, ArrayList<String> paths) {
        super(activity, new ArrayList());
        for (String path : paths) {
            VideoItem item = new VideoItem();
            item.path = path;
            item.title = new File(path).getName();
            item.dateTaken = new File(path).lastModified();
            videos.add(item);
        }
    }
}
