package com.ads;

public final class ValueHolder<T> implements Getter<T>, LazyGetter<T> {
    public final T value;

    static {
        // Creates an empty holder; the instance is not kept
        new ValueHolder<>(null);
    }

    /**
     * Null is accepted; get then returns null.
     */
    public ValueHolder(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return this.value;
    }
}
