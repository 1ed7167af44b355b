/*
 * Filter built on SettingsLoader's state tracker that applies to items whose constraints set
 * requiresState, and rejects when the tracked source is Boolean false.
 */
package com.ads;

import android.content.Context;

public class EnabledItemFilter extends BaseFilter {
    public EnabledItemFilter(Context context, Settings2 settings) {
        super(SettingsLoader.getInstance(context, settings).stateTracker);
    }

    @Override
    public boolean accepts(Item item) {
        return item.constraints.requiresState;
    }

    @Override
    public boolean rejects(Object source) {
        return !((Boolean) source).booleanValue();
    }
}
