/*
 * Narrows the Play services result callback to plain Status results.
 */
package com.ads;

import com.google.android.gms.common.api.Status;

public interface ResultCallback extends com.google.android.gms.common.api.ResultCallback<Status> {
    public abstract void onResult(Status status);
}
