/*
 * Lottie value callback that returns a stored value while recording each frame's parameters in one
 * reused frame-info object.
 */
package com.ads;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public class AnimationHolder<T> extends LottieValueCallback<T> {
    public final LottieFrameInfo<T> animator;


    public AnimationHolder(T initialValue) {
        this.animator = new LottieFrameInfo<>();
        this.value = initialValue;
    }

    /**
     * Each call overwrites the frame info; the returned value is the stored one, not interpolated
     * from fromValue and toValue.
     */
    public final T animate(float raw, float from, T fromValue, T toValue, float starttime, float endTime, float timeRelative) {
        animator.set(raw, from, fromValue, toValue, starttime, endTime, timeRelative);
        return value;
    }
}
