/*
 * Color picker flag view whose image is tinted with the picked color each time the picker
 * refreshes it, using ImageViewCompat for the tint.
 */
package com.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagView;

import faces.funnyvideomaker.makefunnyvideo.R;

@SuppressLint("ViewConstructor") public class TintImageDialog extends FlagView {
	/**
	 * Looked up during field initialization, which runs only after the FlagView constructor has
	 * returned.
	 */
	public ImageView imageView = findViewById(R.id.imageView);

	public TintImageDialog(Context context, int i) {
		super(context, i);
	}

	@Override @SuppressLint("SetTextI18n") public void onRefresh(ColorEnvelope colorSpec) {
		ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(colorSpec.getColor()));
	}
}
