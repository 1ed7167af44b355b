// Callback of the visualizer colour panel (VisualizerColorFragment): show/hide, colour cycling and bar colour.
package com.app.common;

public interface VisualizerListener {
    void setVisualizerVisibility(boolean isVisible);

    void setCycleColor(boolean cycleColor);

    void setBarColor(int barColor);
}
