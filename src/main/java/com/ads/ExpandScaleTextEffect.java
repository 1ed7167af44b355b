// Story-maker text effect "ExpandScaleText": the text grows from half size to full size while fading in.
package com.ads;

import com.app.common.TextEffect;

public class ExpandScaleTextEffect extends TextEffect {
    public ExpandScaleTextEffect(int duration, int animationTime, int delayTime) {
        super(delayTime);
        this.duration = duration;
        this.animationTime = animationTime;
    }

    @Override
    public void apply(float progress) {
        textView.setScaleX(0.5f + 0.5f * progress);
        textView.setScaleY(0.5f + 0.5f * progress);
        textView.setAlpha(progress);
    }

    @Override
    public BaseEffect copy() {
        return new ExpandScaleTextEffect(duration, animationTime, delayTime);
    }
}
