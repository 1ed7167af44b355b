// Makes EventLoggers; NoOpEventLogger.NoOpEventLoggerFactory is the one kept.
package com.ads;

public interface EventLoggerFactory {
}
