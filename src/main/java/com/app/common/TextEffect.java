// Story-maker text effect whose text the StoryJSTextView draws itself (TextView drawing); the effect moves, scales,
// fades or decorates the view over time. Subclasses give the look at a progress 0..1 of their animation.
package com.app.common;

import android.graphics.Canvas;

import com.ads.BaseEffect;

public abstract class TextEffect extends BaseEffect {
    public TextEffect(int delay) {
        super(delay);
        animationTime = 1000;
    }

    /** Shows the look at progress 0..1 (the TextView draws the text afterwards). */
    public abstract void apply(float progress);

    /** Extra drawing under the text (background, lines) at the current progress. */
    public void drawDecoration(Canvas canvas) {
    }

    @Override
    public void init() {
        refreshText();
    }

    @Override
    public void draw(Canvas canvas) {
        drawDecoration(canvas);
    }

    @Override
    public void setFrame(int time) {
        float t = (time - delayTime) / (float) Math.max(1, animationTime);
        progress = Math.max(0f, Math.min(1f, t));
        apply(progress);
        textView.invalidate();
    }

    @Override
    public void start() {
        setFrame(delayTime + animationTime);
    }

    @Override
    public void end() {
        setFrame(delayTime + animationTime);
    }

    @Override
    public void reset() {
        setFrame(0);
    }
}
