package com.ads;

import com.google.android.gms.common.api.Status;

/**
 * Single-method callback that receives a Status through onResult.
 */
public interface ResultCallback{
    public abstract void onResult(Status status);
}
