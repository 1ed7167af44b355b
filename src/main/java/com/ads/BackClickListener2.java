/*
 * Forwards each click on the attached view to the registry's handleBack, ignoring which view was
 * clicked.
 */
package com.ads;

import android.view.View;

public class BackClickListener2 implements View.OnClickListener {
    public final ListenerRegistry target;

    public BackClickListener2(ListenerRegistry listenerRegistry) {
        this.target = listenerRegistry;
    }

    @Override
    public void onClick(View view) {
        this.target.handleBack();
    }
}
