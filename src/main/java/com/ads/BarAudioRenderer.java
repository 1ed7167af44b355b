// Bar renderer settings VisualizerView draws with: bar grouping, paint, hang from the top or rise from the bottom, colour cycling.
package com.ads;

import android.graphics.Paint;

public class BarAudioRenderer extends AudioRenderer {
    public int divisions;
    public Paint paint;
    public boolean top;
    public boolean cycleColor;
    public float colorCounter;

    public BarAudioRenderer(int divisions, Paint paint, boolean top, boolean cycleColor) {
        this.divisions = divisions;
        this.paint = paint;
        this.top = top;
        this.cycleColor = cycleColor;
    }
}
