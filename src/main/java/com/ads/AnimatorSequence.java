/*
 * Builds and runs one AnimatorSet from a list of Animator2 groups, with sequences linked through
 * next and prev. start() hands off to the next sequence when one is set, so only the last sequence
 * in a chain builds and plays. The flattened animators get the shared repeat settings, duration,
 * start delay and optional interpolator, plus a SequenceAnimatorListener. When a group has
 * waitForLayout set, playback waits for the next pre-draw pass of that group's first view.
 */
package com.ads;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class AnimatorSequence {
    public AnimatorSet animatorSet;
    public List<Animator2> animators = new ArrayList();
    public long duration = 3000;
    public View firstView = null;
    public Interpolator interpolator = null;
    public AnimatorSequence next = null;
    public AnimatorSequence prev = null;
    public int repeatCount = 0;
    public int repeatMode = 1;
    public long startDelay = 0;
    public StartListener startListener;
    public UpdateListener updateListener;

    public void start() {
        if (this.next != null) {
            this.next.start();
            return;
        }
        List<Animator> generateLinkedAnimations = generateLinkedAnimators();
        for (Animator2 animator2 : this.animators) {
            // Only the first group with waitForLayout counts, and only its first view is watched.
            if (animator2.waitForLayout) {
                this.firstView = animator2.views[0];
                break;
            }
        }
        for (Animator animator3 : generateLinkedAnimations) {
            // Repeat count and mode are set on each child rather than on the set, and only
            // children that are ValueAnimator receive them.
            if (animator3 instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) animator3;
                valueAnimator.setRepeatCount(this.repeatCount);
                valueAnimator.setRepeatMode(this.repeatMode);
            }
        }
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(generateLinkedAnimations);
        // A set-level duration applies to every child and replaces the groups' own durations; a
        // set interpolator likewise replaces the per-group interpolators chosen in
        // generateLinkedAnimators.
        this.animatorSet.setDuration(this.duration);
        this.animatorSet.setStartDelay(this.startDelay);
        if (this.interpolator != null) {
            this.animatorSet.setInterpolator(this.interpolator);
        }

        this.animatorSet.addListener(new SequenceAnimatorListener(this));
        if (this.firstView != null) {
            // Start only once the view is about to be drawn
            this.firstView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    AnimatorSequence.this.animatorSet.start();
                    AnimatorSequence.this.firstView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The listener removes itself after the first call so the set starts once;
                    // returning false cancels the current drawing pass.
                    return false;
                }
            });
            return;
        }
        try {
            this.animatorSet.start();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Flattens each group's animatorList into one list in group order, writing a group's
     * interpolator onto each of its animators when one is set.
     */
    private List<Animator> generateLinkedAnimators() {
        List<Animator> list = new ArrayList();
        for (Animator2 animator2 : this.animators) {
            List<Animator> linkedAnimatorList = animator2.animatorList;
            if (animator2.getInterpolator() != null) {
                for (Animator animator3 : linkedAnimatorList) {
                    animator3.setInterpolator(animator2.getInterpolator());
                }
            }
            list.addAll(linkedAnimatorList);
        }
        return list;
    }
}
