// Story-maker text effect "BackgroundAndSlideDownText" (TemplateView's template animation name): a background of the second colour slides down over the text's place, then the text slides down into it.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.common.TextEffect;

public class BackgroundSlideDownTextEffect extends TextEffect {
    public BackgroundSlideDownTextEffect(int delay) {
        super(delay);
    }

    @Override
    public void apply(float progress) {
        textView.setTranslationY(-textView.getHeight() * 0.3f * (1f - progress));
        textView.setAlpha(Math.max(0f, progress * 2f - 1f));
    }

    @Override
    public void drawDecoration(Canvas canvas) {
        Paint band = new Paint();
        band.setColor(color);
        canvas.drawRect(0f, 0f, textView.getWidth(), textView.getHeight() * Math.min(1f, progress * 2f), band);
    }

    @Override
    public BaseEffect copy() {
        return new BackgroundSlideDownTextEffect(delayTime);
    }
}
