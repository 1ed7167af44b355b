/*
 * Event logger whose log methods discard their input, whose isAllowed approves every campaign, and
 * whose isBlocked blocks nothing. instance holds a factory that declares no members of its own.
 */
package com.ads;

public final class NoOpEventLogger implements EventLogger {

    public static final EventLoggerFactory instance = new NoOpEventLoggerFactory();

    public void logCounter(String eventId, String label, long counter) {}

    public boolean isAllowed(String campaignId) {
        return true;
    }

    public void logAppOpen(String clientApp, String sourceApp, String medium, boolean haveContent) {}

    public void logCampaign(String sourceApp, String clientApp, String campaignId, String name, String status, int type, String triggerResults) {}

    public boolean isBlocked(String eventType) {
        return false;
    }

    public void logEvent(String a, int b,
                  String c, int j,
                  long g, long h,
                  boolean l, int k,
                  String m, String o) {}

    public static final class NoOpEventLoggerFactory implements EventLoggerFactory {}
}
