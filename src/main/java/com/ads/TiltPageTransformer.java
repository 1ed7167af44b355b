/*
 * Tilts each page about its bottom centre by 18.75 degrees per unit of position, since -15 times
 * -1.25 is 18.75.
 */
package com.ads;

import android.view.View;

public class TiltPageTransformer extends BasePageTransformer {
	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public void transformPage(View view, float position) {
		float pageWidth = (float) view.getWidth();
		float pageHeight = (float) view.getHeight();
		view.setPivotX(pageWidth * 0.5f);
		view.setPivotY(pageHeight);
		view.setRotation((-15.0f * position) * -1.25f);
	}
}
