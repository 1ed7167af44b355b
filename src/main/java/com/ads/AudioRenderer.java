// Base of the visualizer's renderers: the point buffers VisualizerView fills from the captured waveform and FFT.
package com.ads;

public class AudioRenderer {
    public float[] waveformPoints;
    public float[] fftPoints;
}
