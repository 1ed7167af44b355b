// Story-maker text effect "ExpandAndUnderLineText" (TemplateView's template animation name): the text expands sideways from its centre and a line is drawn under it.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.common.TextEffect;

public class ExpandUnderLineTextEffect extends TextEffect {
    public ExpandUnderLineTextEffect(int delay) {
        super(delay);
    }

    @Override
    public void apply(float progress) {
        textView.setScaleX(Math.max(0.01f, progress));
        textView.setAlpha(progress);
    }

    @Override
    public void drawDecoration(Canvas canvas) {
        Paint line = new Paint(paint);
        line.setStrokeWidth(textSize / 12f);
        float y = textView.getHeight() - line.getStrokeWidth();
        canvas.drawLine(0f, y, textView.getWidth(), y, line);
    }

    @Override
    public BaseEffect copy() {
        return new ExpandUnderLineTextEffect(delayTime);
    }
}
