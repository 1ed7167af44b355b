/*
 * Three playback speed constants, each declared with a float value.
 */
package com.ads;

public enum PlaybackSpeed {
    LOW(0.5f),
    NORMAL(1.0f),
    HIGH(1.5f);

    PlaybackSpeed(float value) {
    }
}
