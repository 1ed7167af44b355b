// Blur panel of the lyrical photo editor: a seek bar that blurs the photo's background layer by its value.
package com.app.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import faces.funnyvideomaker.makefunnyvideo.R;
import faces.funnyvideomaker.makefunnyvideo.editlyrical.EditLyricalActivity.EditLyricalPhotoEditorActivity;

public class BlurFragment extends Fragment {
    public boolean isShown;
    /**
     * The activity is kept from onCreate and cast to EditLyricalPhotoEditorActivity on each seek
     * event, so the fragment must be hosted by that activity or the casts throw
     * ClassCastException.
     */
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_blur, container, false);
        ((SeekBar) view.findViewById(R.id.seekBar_blur)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This runs on every progress change, whether it comes from the user or from
            // setProgress, so the preview follows the thumb continuously.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ((EditLyricalPhotoEditorActivity) activity).showBlurPreview(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // The full background blur is applied only when the finger lifts, after the previews
            // shown while dragging.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((EditLyricalPhotoEditorActivity) activity).showBackgroundBlur();
            }
        });
        return view;
    }

    /**
     * Clears isShown and hides the fragment without removing it, so its view and seek bar position
     * stay for the next show.
     */
    public void hide() {
        isShown = false;
        FragmentTransaction transaction = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.hide(this);
        // commitAllowingStateLoss lets hide run even after the activity has saved its state, where
        // commit would throw IllegalStateException; the hide may then be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }
}
