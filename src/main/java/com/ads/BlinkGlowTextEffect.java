// Story-maker text effect "BlinkGlowText" (TemplateView's template animation name): the text blinks, then stays with a glow around it.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.common.TextEffect;

public class BlinkGlowTextEffect extends TextEffect {
    public BlinkGlowTextEffect(int delay) {
        super(delay);
    }

    @Override
    public void apply(float progress) {
        boolean on = progress >= 1f || ((int) (progress * 8)) % 2 == 1;
        textView.setAlpha(on ? 1f : 0.2f);
        textView.setShadowLayer(1f + 14f * progress, 0f, 0f, color);
    }

    @Override
    public BaseEffect copy() {
        return new BlinkGlowTextEffect(delayTime);
    }
}
