// Story-maker text effect "TurnUpFollowWordText" (TemplateView's template animation name): the text turns up into view about its bottom edge while fading in.
package com.ads;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.app.common.TextEffect;

public class TurnUpFollowWordTextEffect extends TextEffect {
    public TurnUpFollowWordTextEffect(int delay) {
        super(delay);
    }

    @Override
    public void apply(float progress) {
        textView.setPivotY(textView.getHeight());
        textView.setRotationX(90f * (1f - progress));
        textView.setAlpha(progress);
    }

    @Override
    public BaseEffect copy() {
        return new TurnUpFollowWordTextEffect(delayTime);
    }
}
