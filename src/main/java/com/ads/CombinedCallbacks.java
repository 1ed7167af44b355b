/*
 * Joins Google API client connection callbacks and connection-failure listening into one
 * interface.
 */
package com.ads;

import com.google.android.gms.common.api.GoogleApiClient;

@Deprecated
public interface CombinedCallbacks extends GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {}
