// Story-maker text effect "TickHeadLineText" (TemplateView's template animation name): a tick mark grows at the left of the headline, then the text fades in.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.common.TextEffect;

public class TickHeadLineTextEffect extends TextEffect {
    public TickHeadLineTextEffect(int delay) {
        super(delay);
    }

    @Override
    public void apply(float progress) {
        textView.setAlpha(Math.max(0f, progress * 2f - 1f));
    }

    @Override
    public void drawDecoration(Canvas canvas) {
        Paint line = new Paint(paint);
        line.setAlpha(255);
        line.setStrokeWidth(textSize / 8f);
        canvas.drawLine(0f, textView.getHeight(), 0f, textView.getHeight() * (1f - Math.min(1f, progress * 2f)), line);
    }

    @Override
    public BaseEffect copy() {
        return new TickHeadLineTextEffect(delayTime);
    }
}
