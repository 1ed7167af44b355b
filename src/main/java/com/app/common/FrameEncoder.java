// Receiver of the frames DK_TemplateView12 captures: counts, takes and finishes them.
package com.app.common;

import android.graphics.Bitmap;

public interface FrameEncoder {
    int frameCount();

    void addFrame(Bitmap frame);

    void finish();
}
