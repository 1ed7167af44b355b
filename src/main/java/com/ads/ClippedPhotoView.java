// Photo of a story-maker image slot: drawn inside an optional clip path (the slot's border shape); a tap reports
// to its OnPhotoViewClickListener.
package com.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ClippedPhotoView extends AppCompatImageView {
    public Path clipPath;
    public boolean enabled;
    public OnPhotoViewClickListener photoViewClickListener;

    public ClippedPhotoView(Context context) {
        super(context);
        // The listener field is read at tap time, so a listener set after construction still gets
        // taps; with none set, taps do nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoViewClickListener != null) {
                    photoViewClickListener.onPhotoClick();
                }
            }
        });
    }

    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOnPhotoViewClickListener(OnPhotoViewClickListener listener) {
        photoViewClickListener = listener;
    }

    /**
     * Invalidates so the next draw uses the new shape; passing null draws the photo unclipped.
     */
    public void setPathes(Path path) {
        clipPath = path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip must be applied before super.onDraw so the image is drawn only inside the path,
        // which is in the view's own coordinates.
        if (clipPath != null) {
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
