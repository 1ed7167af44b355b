/*
 * Subtitle with a single event at time 0: the whole cue list shows from 0 onward and nothing shows
 * before.
 */
package com.ads;

import java.util.Collections;
import java.util.List;

public final class SingleCueSubtitle implements Subtitle {
    public final List<Cue> cues;

    public SingleCueSubtitle(List<Cue> cues) {
        this.cues = cues;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Before 0 the next event is index 0; at or after 0 no event remains.
        return timeUs < 0 ? 0 : -1;
    }

    @Override
    public long getEventTime(int index) {
        Logger.checkArgument(index == 0);
        return 0;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        return timeUs >= 0 ? this.cues : Collections.emptyList();
    }
}
