/*
 * Handles a ColorSeekBar color callback by painting the host's preview, storing the color in the
 * static ColorPickerHost.selectedColor, and applying it to the host's color target.
 */
package com.ads;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class ColorChangeListener implements ColorSeekBar.a {
    public final ColorPickerHost host;

    public ColorChangeListener(ColorPickerHost host) {
        this.host = host;
    }

    @Override
    public void a(int position, int alphaPosition, int color) {
        this.host.colorPreview.setBackgroundColor(color);
        ColorPickerHost.selectedColor = color;
        this.host.colorTarget.applyColor(color);
    }
}
