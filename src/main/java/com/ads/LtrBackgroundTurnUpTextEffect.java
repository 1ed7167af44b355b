// Story-maker text effect "LTRBackgroundAndTurnUpText" (TemplateView's template animation name): a band of the second colour sweeps in from the left, then the text turns up.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.common.TextEffect;

public class LtrBackgroundTurnUpTextEffect extends TextEffect {
    public LtrBackgroundTurnUpTextEffect(int delay) {
        super(delay);
    }

    @Override
    public void apply(float progress) {
        textView.setPivotY(textView.getHeight());
        textView.setRotationX(progress < 0.5f ? 90f : 90f * (1f - (progress - 0.5f) * 2f));
    }

    @Override
    public void drawDecoration(Canvas canvas) {
        Paint band = new Paint();
        band.setColor(color);
        canvas.drawRect(0f, 0f, textView.getWidth() * Math.min(1f, progress * 2f), textView.getHeight(), band);
    }

    @Override
    public BaseEffect copy() {
        return new LtrBackgroundTurnUpTextEffect(delayTime);
    }
}
