// My creations: the Grid tab's list of saved videos; rows play/share and delete as VideoAlbumAdapter's do.
package com.ads;

import android.app.Activity;

import java.util.ArrayList;

public class GridVideoAdapter extends VideoAlbumAdapter {
    public GridVideoAdapter(Activity activity, ArrayList videoItems) {
        super(activity, videoItems);
    }
}
