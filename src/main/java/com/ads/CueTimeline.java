/*
 * Answers subtitle queries over a fixed list of text cues that may overlap. The constructor lays
 * each cue's start and end into a flat bounds array and into a sorted copy of all those times.
 * getCues scans the bounds for cues active at a given time, while the event-time methods index the
 * sorted copy. Active cues with neither line nor position set are joined into one text cue, and
 * positioned cues are returned unchanged.
 */
package com.ads;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CueTimeline implements Subtitle {
    public final int cueCount;
    /**
     * Cue i occupies slots 2i (start) and 2i+1 (end), in list order.
     */
    public final long[] cueBounds;
    public final List<TextCue> cues;
    public final long[] sortedEventTimes;

    @Override
    public List<Cue> getCues(long timeUs) {
        SpannableStringBuilder spannableStringBuilder = null;
        ArrayList<Cue> arrayList = null;
        Cue cue = null;
        for (int i = 0; i < this.cueCount; i++) {
            // The interval is half-open, so a cue ending at 5 is no longer active at time 5.
            if (this.cueBounds[i * 2] <= timeUs && timeUs < this.cueBounds[(i * 2) + 1]) {
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                Cue firstNonNull = (TextCue) this.cues.get(i);
                // Cues without line and position are merged into one text cue
                boolean normalCue = firstNonNull.line == Float.MIN_VALUE && firstNonNull.position == Float.MIN_VALUE;
                if (normalCue) {
                    // Example: normal cues A then B are both active; A is held alone, B starts a
                    // builder holding A's text, a newline and B's text, and any later ones are
                    // appended after another newline.
                    if (cue == null) {
                        cue = firstNonNull;
                    } else if (spannableStringBuilder == null) {
                        spannableStringBuilder = new SpannableStringBuilder();
                        spannableStringBuilder.append(cue.text).append("\n").append(firstNonNull.text);
                    } else {
                        spannableStringBuilder.append("\n").append(firstNonNull.text);
                    }
                } else {
                    arrayList.add(firstNonNull);
                }
            }
        }
        if (spannableStringBuilder != null) {
            // The merged text goes into a new cue with unset layout values, placed after all
            // positioned cues.
            arrayList.add(new TextCue(0, 0, spannableStringBuilder, null, Float.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE, Integer.MIN_VALUE, Float.MIN_VALUE));
        } else if (cue != null) {
            arrayList.add(cue);
        }
        return arrayList != null ? arrayList : Collections.emptyList();
    }

    public CueTimeline(List<TextCue> cues) {
        int i = 0;
        this.cues = cues;
        this.cueCount = cues.size();
        this.cueBounds = new long[(this.cueCount * 2)];
        while (i < this.cueCount) {
            TextCue cue = cues.get(i);
            int boundIndex = i * 2;
            this.cueBounds[boundIndex] = cue.startTime;
            this.cueBounds[boundIndex + 1] = cue.endTime;
            i++;
        }
        // Example: cues (0,5) and (2,8) give bounds [0,5,2,8] and event times [0,2,5,8]; duplicate
        // times are kept, so each cue adds two events.
        this.sortedEventTimes = Arrays.copyOf(this.cueBounds, this.cueBounds.length);
        Arrays.sort(this.sortedEventTimes);
    }

    @Override
    public int getEventTimeCount() {
        return this.sortedEventTimes.length;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int a = Util.binarySearchCeil(this.sortedEventTimes, timeUs, false, false);
        // A result equal to the array length means no event lies after timeUs, and it is reported
        // as -1.
        return a < this.sortedEventTimes.length ? a : -1;
    }

    @Override
    public long getEventTime(int index) {
        Logger.checkArgument(index >= 0);
        Logger.checkArgument(index < this.sortedEventTimes.length);
        return this.sortedEventTimes[index];
    }
}
