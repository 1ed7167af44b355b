// A running particle effect of the lyrical themes; stop() ends it.
package com.app.common;

public interface PendingTask {
    void stop();
}
