// Row click of EffectCategoryAdapter: selects the row and tells the adapter's listener which category it is.
package com.ads;

import android.view.View;

public class EffectCategoryClickListener implements View.OnClickListener {
    public EffectCategoryAdapter adapter;
    public int position;
    public String name;

    public EffectCategoryClickListener(EffectCategoryAdapter adapter, int position, String name) {
        this.adapter = adapter;
        this.position = position;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) adapter.listener.onCategorySelected(position, name);
    }
}
