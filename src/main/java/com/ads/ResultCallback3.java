/*
 * Fixes the Play services result callback to the base Result type, kept for SDK use.
 */
package com.ads;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Result;

@KeepForSdk
public interface ResultCallback3 extends com.google.android.gms.common.api.ResultCallback<Result> {

  @KeepForSdk
  void onResult(Result result);
}
