// My creations: the Partical tab's list of saved videos; rows play/share and delete as VideoAlbumAdapter's do.
package com.ads;

import android.app.Activity;

import java.util.ArrayList;

public class ParticalVideoAdapter extends VideoAlbumAdapter {
    public ParticalVideoAdapter(Activity activity, ArrayList videoItems) {
        super(activity, videoItems);
    }
}
