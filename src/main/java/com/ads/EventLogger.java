// An analytics event logger; NoOpEventLogger is the one that logs nothing.
package com.ads;

public interface EventLogger {
}
