package com.ads;

import java.util.List;

/**
 * Implementations return the components they contribute, of any component type.
 */
public interface ComponentRegistrar2 {

    List<Component<?>> getComponents();
}
