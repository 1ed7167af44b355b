/*
 * Firebase component factory whose create returns the same object, given at construction, on every
 * call, without using the container.
 */
package com.ads;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ConstantValue implements ComponentFactory<Object> {
    public final Object value;

    public ConstantValue(Object value) {
        this.value = value;
    }

    @Override
    public Object create(ComponentContainer container) {
        return value;
    }
}
