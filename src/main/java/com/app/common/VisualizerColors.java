// Visualizer look chosen in the particle maker, read by the save screen: bar colour and colour cycling.
package com.app.common;

import android.graphics.Color;

public class VisualizerColors {
    public static int primaryColor = Color.WHITE;
    public static boolean secondaryColor = false;
}
