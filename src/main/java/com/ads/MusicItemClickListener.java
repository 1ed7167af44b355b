/*
 * Item click listener for adapter views whose handler does nothing, so item clicks are ignored.
 */
package com.ads;

import android.view.View;
import android.widget.AdapterView;

public class MusicItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {


    }
}
