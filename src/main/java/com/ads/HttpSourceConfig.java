package com.ads;

/**
 * Config holder; this constructor varies only the URL, with no listener, fixed timeouts and
 * cross-protocol redirects off.
 */
public final class HttpSourceConfig extends HttpSource.DataSourceBase {
   public final String url;
   public final TransferListener<? super Marker2> transferListener;
   public final int connectTimeoutMillis;
   public final int readTimeoutMillis;
   public final boolean allowCrossProtocolRedirects;

   public HttpSourceConfig(String url) {
      this.url = url;
      this.transferListener = null;
      // Both timeouts are fixed at 8000 ms, that is 8 seconds.
      this.connectTimeoutMillis = 8000;
      this.readTimeoutMillis = 8000;
      this.allowCrossProtocolRedirects = false;
   }
}
