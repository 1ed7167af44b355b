/*
 * Firebase component registrar contract that declares getComponents, the list of components this
 * registrar contributes.
 */
package com.ads;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentRegistrar2 extends ComponentRegistrar {

    List<Component<?>> getComponents();
}
