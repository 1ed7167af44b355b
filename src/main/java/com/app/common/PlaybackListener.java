// Marker of the lyrical preview screen as the owner of a playback (no member is called).
package com.app.common;

public interface PlaybackListener {
}
