// Story-maker text effect "SlideUpText" (TemplateView's template animation name): the text slides up into place while fading in.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.common.TextEffect;

public class SlideUpTextEffect extends TextEffect {
    public SlideUpTextEffect(int delay) {
        super(delay);
    }

    @Override
    public void apply(float progress) {
        textView.setTranslationY(textView.getHeight() * (1f - progress));
        textView.setAlpha(progress);
    }

    @Override
    public BaseEffect copy() {
        return new SlideUpTextEffect(delayTime);
    }
}
