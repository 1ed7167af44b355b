// Click on a language of the lyrical song screen: that language's id becomes the category request's
// path value (EditMagicalMainActivity.networkStatus) and the categories are loaded again.
package com.app.common;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.EditMagicalMainActivity;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalSelectSongsActivity;

public class LanguageClickListener implements View.OnClickListener {
    public EditLyricalSelectSongsActivity.LanguageAdapter adapter;
    public int position;

    public LanguageClickListener(EditLyricalSelectSongsActivity.LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EditLyricalSelectSongsActivity activity = (EditLyricalSelectSongsActivity) v.getContext();
        activity.selectedPosition = position;
        EditMagicalMainActivity.networkStatus = adapter.languages.get(position).id;
        activity.loadCategories();
    }
}
