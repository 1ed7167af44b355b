// Tap callback of the photo picker's lists: the tapped view and its item (bucket id, photo, or position).
package com.ads;

import android.view.View;

public interface ItemClickCallback {
    void onClick(View view, Object item);
}
