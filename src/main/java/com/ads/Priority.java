// Fast Android Networking's Priority (not served): order of queued requests; IMMEDIATE runs on its own executor.
package com.ads;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
