// Typeface picker of the lyrical preview: lists the fonts of assets/fonts; a tap hands the typeface to the callback.
package com.app.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.IOException;

/**
 * Dialog built entirely in code: one row per file under assets/fonts, each drawn in its own
 * typeface, inside a ScrollView. The callback receives the dialog so it can dismiss it.
 */
@SuppressLint("ValidFragment")
public class StylePickerDialog extends DialogFragment {
    public interface Callback {
        void onTypefaceSelected(Dialog dialog, Typeface typeface);
    }

    public Context context;
    public Callback callback;

    public StylePickerDialog(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Starts from DialogFragment's default dialog; its content view is replaced below.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        String[] fonts;
        try {
            // If the asset folder cannot be listed, the dialog opens empty instead of failing.
            fonts = context.getAssets().list("fonts");
        } catch (IOException e) {
            fonts = new String[0];
        }
        for (String font : fonts) {
            // Each font is loaded once while the list is built, and its row and its click handler
            // share that Typeface.
            final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
            TextView item = new TextView(getContext());
            // The label drops the last extension, so "Title.ttf" shows as "Title"; a name without
            // a dot is kept whole.
            item.setText(font.substring(0, font.lastIndexOf('.') < 0 ? font.length() : font.lastIndexOf('.')));
            item.setTypeface(typeface);
            item.setTextSize(20);
            // The padding is in pixels, while the text size of 20 is in sp.
            item.setPadding(32, 24, 32, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onTypefaceSelected(dialog, typeface);
                }
            });
            list.addView(item);
        }
        ScrollView scrollView = new ScrollView(getContext());
        scrollView.addView(list);
        dialog.setContentView(scrollView);
        return dialog;
    }
}
