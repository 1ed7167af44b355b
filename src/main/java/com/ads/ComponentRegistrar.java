/*
 * Shared factory that gets an AnalyticsProxy instance from the container's AppInstance, Context
 * and EventSubscriber, fetched in that order.
 */
package com.ads;

import android.content.Context;

public final class ComponentRegistrar implements ComponentFactory {
  public static final ComponentFactory INSTANCE = new ComponentRegistrar();

  @Override
  public final Object create(ComponentContainer container) {
    return AnalyticsProxy.getInstance(
        container.get(AppInstance.class),
        container.get(Context.class),
        container.get(EventSubscriber.class));
  }
}
