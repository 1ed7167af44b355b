package com.ads;

public class AnimationHolder<T> {
    public final FrameInfo<T> animator;
    public T value = null;


    public AnimationHolder(T initialValue) {
        this.animator = new FrameInfo<>();
        this.value = initialValue;
    }

    /**
     * Only forwards the timing to animator. value is returned unchanged.
     */
    public final T animate(float raw, float from, T fromValue, T toValue, float starttime, float endTime, float timeRelative) {
        animator.set(raw, from, fromValue, toValue, starttime, endTime, timeRelative);
        return value;
    }
}
