// Typing seconds into the song editor's start or end field moves that mark.
package com.app.core;

import android.text.Editable;
import android.text.TextWatcher;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class TimeTextWatcher implements TextWatcher {
    public final EditMagicalSongsListActivity activity;

    public TimeTextWatcher(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the finished text matters, so the hooks before and during a change are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A partial entry such as "-" throws NumberFormatException, which is swallowed. The mark
        // stays where it was until the text parses.
        try {
            // Only a field that has focus is applied, so text set into an unfocused field moves no
            // mark.
            if (activity.startTimeView.hasFocus()) {
                // The text is read as seconds and turned into waveform pixels. For example, "2.5"
                // becomes secondsToPixels(2.5).
                activity.startFrame = activity.waveformView.secondsToPixels(Double.parseDouble(activity.startTimeView.getText().toString()));
                activity.updateViews();
            }
            if (activity.endTimeView.hasFocus()) {
                activity.endFrame = activity.waveformView.secondsToPixels(Double.parseDouble(activity.endTimeView.getText().toString()));
                activity.updateViews();
            }
        } catch (NumberFormatException e) {
        }
    }
}
