// Song editor: zooms the waveform out, keeping the marks and the scroll on the same sound.
package com.app.core;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.magical.activity.EditMagicalSongsListActivity;

public class ZoomOutClickListener implements View.OnClickListener {
    public final EditMagicalSongsListActivity activity;

    public ZoomOutClickListener(EditMagicalSongsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.waveformView.zoomOut();
        // zoomOut rescales the waveform, so startFrame and endFrame, which are pixel positions,
        // must be taken again from the view to stay on the same sound.
        activity.startFrame = activity.waveformView.getStart();
        activity.endFrame = activity.waveformView.getEnd();
        activity.totalFrames = activity.waveformView.maxPos();
        activity.scrollOffset = activity.waveformView.getOffset();
        // The scroll target is copied from the new offset so it agrees with the view at the new
        // zoom.
        activity.targetOffset = activity.scrollOffset;
        activity.updateViews();
    }
}
