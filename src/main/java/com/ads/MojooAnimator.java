// Base of the story-maker image-slot animations: over baseDuration ms after a delay of extraDuration ms the
// slot's look goes from start to end (apply(progress), clip(canvas, progress)); duration is the template's length.
package com.ads;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.LinearInterpolator;

public abstract class MojooAnimator {
    public View targetView;
    public ClippedPhotoView photoView;
    public int duration;
    public int baseDuration;
    public int extraDuration;
    public float progress;
    public ValueAnimator fadeAnimator;
    public ValueAnimator timeAnimator;

    public MojooAnimator(int timeAnimation, int timeDelay, int duration) {
        this.baseDuration = timeAnimation;
        this.extraDuration = timeDelay;
        this.duration = duration;
    }

    /** The slot's look at progress 0..1 of the animation. */
    public abstract void apply(float progress);

    /** Clips the slot's drawing at progress 0..1 (no clip by default). */
    public void clip(Canvas canvas, float progress) {
    }

    public void setup() {
        seekTo(0);
    }

    public void seekTo(int time) {
        progress = Math.max(0f, Math.min(1f, (time - extraDuration) / (float) Math.max(1, baseDuration)));
        apply(progress);
        targetView.invalidate();
    }

    public void start() {
        timeAnimator = ValueAnimator.ofInt(0, baseDuration + extraDuration);
        timeAnimator.setDuration(baseDuration + extraDuration);
        timeAnimator.setInterpolator(new LinearInterpolator());
        timeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                seekTo((Integer) animation.getAnimatedValue());
            }
        });
        timeAnimator.start();
    }

    public void cancel() {
        if (timeAnimator != null) {
            timeAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
    }

    public void reset() {
        targetView.setAlpha(1f);
        seekTo(0);
    }

    public void drawFrame(Canvas canvas) {
        clip(canvas, progress);
    }

    /** Fades the slot out at the end of the template. */
    public class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            targetView.setAlpha((Float) animation.getAnimatedValue());
        }
    }
}
