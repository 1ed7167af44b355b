package com.ads;

import java.util.Map;

public interface HeaderProvider {
  /**
   * Built once when the interface is initialised, from a new builder's headers.
   */
  HeaderProvider DEFAULT = createDefault();

  Map<String, String> getHeaders();

  static HeaderProvider createDefault() {
    StaticHeaders.Builder builder = new StaticHeaders.Builder();
    return new StaticHeaders(builder.headers);
  }
}
