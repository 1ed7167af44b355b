// Tap on a theme thumbnail of the lyrical preview: applies that theme (0-11).
package com.app.common;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalVideoEditActivity;

/**
 * The position is fixed when the listener is created, so a recycled row needs a new listener for
 * its new position.
 */
public class ThemeClickListener implements View.OnClickListener {
    public EditLyricalVideoEditActivity.ThemeAdapter adapter;
    public int position;

    public ThemeClickListener(EditLyricalVideoEditActivity.ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * The view's context must be the EditLyricalVideoEditActivity itself, not a wrapper, or the
     * cast throws ClassCastException.
     */
    @Override
    public void onClick(View v) {
        ((EditLyricalVideoEditActivity) v.getContext()).applyTheme(position);
    }
}
