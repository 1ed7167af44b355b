// Listener of an AnimatorSequence's AnimatorSet: tells the sequence's StartListener when it starts.
package com.ads;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class SequenceAnimatorListener extends AnimatorListenerAdapter {
    public final AnimatorSequence sequence;

    public SequenceAnimatorListener(AnimatorSequence sequence) {
        this.sequence = sequence;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (sequence.startListener != null) {
            sequence.startListener.onStart();
        }
    }
}
