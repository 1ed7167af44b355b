// Touch/draw callbacks of the song editor's waveform view (EditMagicalWaveformView -> EditMagicalSongsListActivity).
package com.app.core;

public interface WaveformListener {
    void waveformTouchStart(float x);

    void waveformTouchMove(float x);

    void waveformTouchEnd();

    void waveformFling(float x);

    void waveformDraw();
}
