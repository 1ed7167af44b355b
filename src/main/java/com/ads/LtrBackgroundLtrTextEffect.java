// Story-maker text effect "LTRBackgroundLTRText" (TemplateView's template animation name): a band of the second colour sweeps in from the left, then the text is revealed left to right.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.common.TextEffect;

public class LtrBackgroundLtrTextEffect extends TextEffect {
    public LtrBackgroundLtrTextEffect(int delay) {
        super(delay);
    }

    @Override
    public void apply(float progress) {
        float reveal = Math.max(0f, progress * 2f - 1f);
        textView.setClipBounds(new android.graphics.Rect(0, 0, (int) (textView.getWidth() * reveal), textView.getHeight()));
        textView.setAlpha(progress < 0.5f ? 0.01f : reveal);
    }

    @Override
    public void drawDecoration(Canvas canvas) {
        Paint band = new Paint();
        band.setColor(color);
        canvas.drawRect(0f, 0f, textView.getWidth() * Math.min(1f, progress * 2f), textView.getHeight(), band);
    }

    @Override
    public BaseEffect copy() {
        return new LtrBackgroundLtrTextEffect(delayTime);
    }
}
