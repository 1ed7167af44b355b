/*
 * Reacts to color seek bar changes by painting the host fragment's color view, storing the color
 * in the static ColorPickerFragment.selectedColor and updating the host's preview.
 */
package com.ads;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

public class ColorPickerListener implements ColorSeekBar.a {
    public final ColorPickerFragment host;

    public ColorPickerListener(ColorPickerFragment host) {
        this.host = host;
    }

    @Override // com.rtugeek.android.colorseekbar.ColorSeekBar.a
    public void a(int position, int width, int color) {
        host.colorView.setBackgroundColor(color);
        ColorPickerFragment.selectedColor = color;
        host.preview.setColor(color);
    }
}
