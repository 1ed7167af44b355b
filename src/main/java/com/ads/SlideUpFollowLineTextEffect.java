// Story-maker text effect "SlideUpFollowLineText" (TemplateView's template animation name): the text slides up from half its height while fading in.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.common.TextEffect;

public class SlideUpFollowLineTextEffect extends TextEffect {
    public SlideUpFollowLineTextEffect(int delay) {
        super(delay);
    }

    @Override
    public void apply(float progress) {
        textView.setTranslationY(textView.getHeight() * 0.5f * (1f - progress));
        textView.setAlpha(progress);
    }

    @Override
    public BaseEffect copy() {
        return new SlideUpFollowLineTextEffect(delayTime);
    }
}
