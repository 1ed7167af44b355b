// Holds the click listeners that ClickListenerBroadcaster calls in order.
package com.ads;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    public final List<View.OnClickListener> listeners = new ArrayList<>();
}
