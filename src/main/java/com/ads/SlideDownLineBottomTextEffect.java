// Story-maker text effect "SlideDownFollowLineWithLineBottomText" (TemplateView's template animation name): the text slides down into place and a line grows under it.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.common.TextEffect;

public class SlideDownLineBottomTextEffect extends TextEffect {
    public SlideDownLineBottomTextEffect(int delay) {
        super(delay);
    }

    @Override
    public void apply(float progress) {
        textView.setTranslationY(-textView.getHeight() * 0.5f * (1f - progress));
        textView.setAlpha(progress);
    }

    @Override
    public void drawDecoration(Canvas canvas) {
        Paint line = new Paint(paint);
        line.setStrokeWidth(textSize / 10f);
        float y = textView.getHeight() - line.getStrokeWidth();
        canvas.drawLine(0f, y, textView.getWidth() * progress, y, line);
    }

    @Override
    public BaseEffect copy() {
        return new SlideDownLineBottomTextEffect(delayTime);
    }
}
