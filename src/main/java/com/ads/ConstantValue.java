package com.ads;

/**
 * Supplier that ignores the container and always returns the value given at construction.
 */
public final class ConstantValue implements Supplier {
    public final Object value;

    public ConstantValue(Object value) {
        this.value = value;
    }

    @Override
    public Object apply(DependencyContainer container) {
        return value;
    }
}
