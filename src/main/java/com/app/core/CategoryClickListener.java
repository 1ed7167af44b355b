// Tap on a language of the song picker (AddMusic_LanguageCatActivity): that language's id becomes the category and
// song requests' language (MainMagicFragmnet.spanCount) and the category tabs are loaded again.
package com.app.core;

import android.view.View;

import faces.funnyvideomaker.makefunnyvideo.MainMagicFragmnet;
import faces.funnyvideomaker.makefunnyvideo.tempsolution.AddMusic_LanguageCatActivity;

public class CategoryClickListener implements View.OnClickListener {
    public final AddMusic_LanguageCatActivity.LanguageAdapter adapter;
    public final int position;

    public CategoryClickListener(AddMusic_LanguageCatActivity.LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MainMagicFragmnet.spanCount = adapter.items.get(position).id;
        ((AddMusic_LanguageCatActivity) AddMusic_LanguageCatActivity.activity).loadCategories();
    }
}
