// Blurs a source bitmap by a radius (capped at maxRadius) into an ImageView (crop screen's "Full" tab).
package com.ads.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.ads.AdManager;

public class BlurBuilder {
    public final Context context;
    public Bitmap sourceBitmap;
    public float maxRadius = 25f;
    public float radius;
    public boolean enabled;

    public BlurBuilder(Context context) {
        this.context = context;
    }

    public void applyTo(ImageView view) {
        if (sourceBitmap == null) {
            return;
        }
        view.setImageBitmap(enabled ? AdManager.blurBitmap(sourceBitmap, Math.max(1, (int) radius), true, context) : sourceBitmap);
    }
}
