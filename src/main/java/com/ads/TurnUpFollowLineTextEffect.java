// Story-maker text effect "TurnUpFollowLineText" (TemplateView's template animation name): the lines turn up into view about their top edge while fading in.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.common.TextEffect;

public class TurnUpFollowLineTextEffect extends TextEffect {
    public TurnUpFollowLineTextEffect(int delay) {
        super(delay);
    }

    @Override
    public void apply(float progress) {
        textView.setPivotY(0f);
        textView.setRotationX(-90f * (1f - progress));
        textView.setAlpha(progress);
    }

    @Override
    public BaseEffect copy() {
        return new TurnUpFollowLineTextEffect(delayTime);
    }
}
