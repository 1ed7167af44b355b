// Visualizer colour panel of the particle maker: show/hide switch, colour-cycle switch and a row of bar colours.
package com.app.common;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

public class VisualizerColorFragment extends Fragment {
    /**
     * This must be assigned by the host before the user touches any control, since every switch
     * and swatch calls it directly.
     */
    public VisualizerListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        Switch visible = new Switch(getActivity());
        visible.setText("Visualizer");
        // The switch is checked before its listener is attached, so no callback fires for this
        // initial state.
        visible.setChecked(true);
        visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.setVisualizerVisibility(isChecked);
            }
        });
        Switch cycle = new Switch(getActivity());
        cycle.setText("Cycle colour");
        cycle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.setCycleColor(isChecked);
            }
        });
        LinearLayout colors = new LinearLayout(getActivity());
        // There are seven fixed colours. Each click listener captures its own final loop value, so
        // each swatch reports its own colour.
        for (final int color : new int[]{Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA}) {
            View swatch = new View(getActivity());
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.setBarColor(color);
                }
            });
            // The 80 by 80 size is given in raw pixels, not dp.
            colors.addView(swatch, new LinearLayout.LayoutParams(80, 80));
        }
        // The order of addView sets the vertical order: visibility switch, cycle switch, then the
        // colour row.
        root.addView(visible);
        root.addView(cycle);
        root.addView(colors);
        return root;
    }
}
