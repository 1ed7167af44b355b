// Base of the story-maker canvas items (image slot, text, overlay): timed animation driven by setFrame(ms), selection.
package com.ads;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * Most hooks here (setDuration, seekAnimation, select, deselect, hideFrame, onStop) do nothing by
 * default, so a subclass gets timed drawing only by overriding seekAnimation.
 */
public abstract class MojooBaseView extends FrameLayout {
    public int templateDuration;
    public ValueAnimator timeAnimator;

    public MojooBaseView(Context context) {
        super(context);
    }

    /** Length of this item's own animation in ms. */
    public int getTotalDuration() {
        // With 0 here, startAnimation runs for the template length alone; subclasses such as
        // OverlayView return their own length so a longer animation is not cut off.
        return 0;
    }

    public int getTotalTime() {
        return getTotalDuration();
    }

    public void setDuration(int duration) {
    }

    public void setDurationTemplate(int duration) {
        // The template length is stored before the setDuration hook runs, so an override of that
        // hook already sees templateDuration set.
        templateDuration = duration;
        setDuration(duration);
    }

    /** Shows the item as it is at time ms of the template. */
    public void setFrame(int time) {
        // Every way of moving in time (the animator, setFrameInTime, resetAnimation) ends up here
        // and then in seekAnimation.
        seekAnimation(time);
    }

    public void seekAnimation(int time) {
    }

    public void setFrameInTime(int time) {
        setFrame(time);
    }

    public void setInEdit(boolean inEdit) {
        if (inEdit) {
            select();
        } else {
            deselect();
        }
    }

    public void select() {
    }

    public void unselect() {
        deselect();
    }

    public void deselect() {
    }

    public void hideFrame() {
    }

    public void playAnimation() {
        startAnimation();
    }

    /** Plays the template's time line on this item through setFrame. */
    public void startAnimation() {
        // Any animator still running is cancelled first, so a restart never leaves two animators
        // calling setFrame.
        pauseAnimation();
        // The value runs from 0 to the longer of the template and the item's own length; with a
        // linear interpolator and the same duration it equals the elapsed milliseconds, e.g.
        // template 5000 and item 3000 gives 0..5000 over 5000 ms.
        timeAnimator = ValueAnimator.ofInt(0, Math.max(templateDuration, getTotalTime()));
        timeAnimator.setDuration(Math.max(templateDuration, getTotalTime()));
        timeAnimator.setInterpolator(new LinearInterpolator());
        timeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setFrame((Integer) animation.getAnimatedValue());
            }
        });
        timeAnimator.start();
    }

    public void stopAnimation() {
        // Unlike pauseAnimation, stopping also runs the onStop hook.
        pauseAnimation();
        onStop();
    }

    public void pauseAnimation() {
        if (timeAnimator != null) {
            timeAnimator.cancel();
        }
    }

    public void resetAnimation() {
        // Only redraws the item at time 0; a running animator is not cancelled and will keep
        // moving the frame.
        setFrame(0);
    }

    public void onStop() {
    }

    public void releaseResources() {
        pauseAnimation();
    }

    public void onViewDetached() {
        // Detaching cancels the animator so it stops calling setFrame on this item.
        releaseResources();
    }
}
