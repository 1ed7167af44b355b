package com.ads;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Single-method callback that receives a CallbackResult. The annotation keeps it for SDK use.
 */
@KeepForSdk
public interface ResultCallback3 {

  @KeepForSdk
  void onResult(CallbackResult result);
}
