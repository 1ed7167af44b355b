// Visualizer size panel of the particle maker: two seek bars setting the bar width and bar height.
package com.app.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

public class ColorPickerFragment extends Fragment {
    public interface ColorListener {
        void setBarWidth(int width);

        void setBarHeight(int height);
    }

    /**
     * This must be set before either bar moves, because Changed reads it at each change.
     */
    public ColorListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        SeekBar width = new SeekBar(getActivity());
        // Width runs from 0 to 60 and starts at 25; the value is passed through unscaled, so 0
        // reaches the listener as is.
        width.setMax(60);
        width.setProgress(25);
        // The change listeners are attached after setProgress, so the starting values 25 and 30
        // are never reported to listener.
        width.setOnSeekBarChangeListener(new Changed(true));
        SeekBar height = new SeekBar(getActivity());
        // Height runs from 0 to 100 and starts at 30.
        height.setMax(100);
        height.setProgress(30);
        height.setOnSeekBarChangeListener(new Changed(false));
        root.addView(width);
        root.addView(height);
        return root;
    }

    /**
     * Changed is an inner class so that it reads the fragment's current listener; one class serves
     * both bars, told apart by isWidth.
     */
    public class Changed implements SeekBar.OnSeekBarChangeListener {
        public final boolean isWidth;

        public Changed(boolean isWidth) {
            this.isWidth = isWidth;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress changes made from code are forwarded as well as those from the user, since
            // fromUser is not checked.
            if (isWidth) {
                listener.setBarWidth(progress);
            } else {
                listener.setBarHeight(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
