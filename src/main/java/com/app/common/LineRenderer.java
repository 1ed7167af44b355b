// The particle screens' visualizer renderer: vertical line bars (divisions, paint, top, cycle colour).
package com.app.common;

import android.graphics.Paint;

import com.ads.BarAudioRenderer;

public class LineRenderer extends BarAudioRenderer {
    public LineRenderer(int divisions, Paint paint, boolean top, boolean cycleColor) {
        super(divisions, paint, top, cycleColor);
    }
}
