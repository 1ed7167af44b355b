// Stand-in for PRDownloader's Status (not served): the state of one OwnerHolder download.
package com.ads;

public enum OwnerState {
    QUEUED, RUNNING, COMPLETED, CANCELLED, UNKNOWN
}
