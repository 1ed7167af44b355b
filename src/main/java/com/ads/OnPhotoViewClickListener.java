// Tap on a story-maker image slot's photo.
package com.ads;

public interface OnPhotoViewClickListener {
    void onPhotoClick();
}
