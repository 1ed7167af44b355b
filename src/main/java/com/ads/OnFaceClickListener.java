// Tap on a face row (mainimage or btnapply) at a list position.
package com.ads;

import android.view.View;

public interface OnFaceClickListener {
    void onItemClick(View view, int position);
}
