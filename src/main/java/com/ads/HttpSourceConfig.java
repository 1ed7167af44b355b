/*
 * ExoPlayer HTTP data source factory built from one string, which goes to the superclass and is
 * also kept with fixed settings: no transfer listener, 8000 ms connect and read timeouts, and
 * cross-protocol redirects turned off.
 */
package com.ads;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class HttpSourceConfig extends DefaultHttpDataSourceFactory {
   public final String url;
   public final TransferListener<? super Marker2> transferListener;
   public final int connectTimeoutMillis;
   public final int readTimeoutMillis;
   public final boolean allowCrossProtocolRedirects;

   public HttpSourceConfig(String url) {
      super(url);
      this.url = url;
      this.transferListener = null;
      this.connectTimeoutMillis = 8000;
      this.readTimeoutMillis = 8000;
      this.allowCrossProtocolRedirects = false;
   }
}
