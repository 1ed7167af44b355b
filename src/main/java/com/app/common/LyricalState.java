// Particle state of the lyrical themes 6, 9 and 11: the picture that falls, and whether the particles are stopped.
package com.app.common;

import android.graphics.Bitmap;

public class LyricalState {
    public static Bitmap particleBitmap;
    public static boolean stopped;
}
