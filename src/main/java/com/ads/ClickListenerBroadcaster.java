/*
 * Fans a single click out to every listener in the registry's listeners collection, in iteration
 * order.
 */
package com.ads;

import android.view.View;

public class ClickListenerBroadcaster implements View.OnClickListener {
    public final ListenerRegistry registry;

    @Override
    public void onClick(View v) {
        for (View.OnClickListener listener : this.registry.listeners) {
            listener.onClick(v);
        }
    }

    public ClickListenerBroadcaster(ListenerRegistry registry) {
        this.registry = registry;
    }
}
