/*
 * Brings the analytics conditional properties for one origin in line with a replacement list of
 * experiments, matching experiment id against property name. Stored entries missing from the list
 * are cleared, then list entries not yet stored are set, evicting the oldest stored entries
 * whenever the SDK's per-origin limit would be exceeded. Every SDK call casts the connector to
 * AnalyticsProxy, so it must be of that type.
 */
package com.ads;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExperimentController {
    public final AnalyticsBridge analyticsConnector;
    public final String origin;
    /**
     * Null until the first replacement needs it, then cached from the SDK for the controller's
     * lifetime.
     */
    public Integer maxUserProperties;

    public ExperimentController(AnalyticsBridge analyticsConnector, String originName) {
        this.analyticsConnector = analyticsConnector;
        this.origin = originName;
        this.maxUserProperties = null;
    }

    public void replaceExperiments(List<Map<String, String>> replacementExperiments) throws AnalyticsUnavailableException {
        // The connector check runs first, so a missing SDK is reported even when the list is also
        // null.
        checkAvailable();
        if (replacementExperiments != null) {
            List<ExperimentInfo> replacements = new ArrayList<>();
            for (Map<String, String> experiment : replacementExperiments) {
                replacements.add(ExperimentInfo.fromMap(experiment));
            }
            // An empty replacement list clears every stored property for this origin.
            if (replacements.isEmpty()) {
                checkAvailable();
                removeProperties(getConditionalProperties());
                return;
            }
            Set<String> replacementNames = new HashSet<>();
            for (ExperimentInfo replacement : replacements) {
                replacementNames.add(replacement.experimentId);
            }
            Collection<AnalyticsBridge.ConditionalProperty> currentExperiments = getConditionalProperties();
            // Captured before clearing, so replacements whose id is already stored are not set
            // again, even if their other values differ.
            Set<String> currentNames = new HashSet<>();
            for (AnalyticsBridge.ConditionalProperty currentExperiment : currentExperiments) {
                currentNames.add(currentExperiment.name);
            }
            ArrayList<AnalyticsBridge.ConditionalProperty> conditionalPropertiesToClear = new ArrayList<>();
            for (AnalyticsBridge.ConditionalProperty property : currentExperiments) {
                if (!replacementNames.contains(property.name)) {
                    conditionalPropertiesToClear.add(property);
                }
            }
            removeProperties(conditionalPropertiesToClear);
            ArrayList<ExperimentInfo> experimentsToSet = new ArrayList();
            for (ExperimentInfo replacement : replacements) {
                if (!currentNames.contains(replacement.experimentId)) {
                    experimentsToSet.add(replacement);
                }
            }
            // Re-read after clearing; the head of the queue is the first to be evicted.
            Deque<AnalyticsBridge.ConditionalProperty> existingAfterClearing = new ArrayDeque(getConditionalProperties());
            if (maxUserProperties == null) {
                maxUserProperties = ((AnalyticsProxy) analyticsConnector).analyticsSdk.getMaxUserProperties(origin);
            }
            for (ExperimentInfo newExperiment : experimentsToSet) {
                // Evicts until one more fits; e.g. limit 3 with [a,b,c] stored clears a, sets d
                // and leaves [b,c,d].
                while (existingAfterClearing.size() >= maxUserProperties) {
                    AnalyticsBridge.ConditionalProperty conditionalProperty = existingAfterClearing.pollFirst();
String experimentName = conditionalProperty.name;
                    ((AnalyticsProxy) analyticsConnector).clearConditionalProperty(experimentName, null, null);
                }
                AnalyticsBridge.ConditionalProperty e = newExperiment.toConditionalProperty(origin);
                ((AnalyticsProxy) analyticsConnector).setConditionalProperty(e);
                existingAfterClearing.offer(e);
            }
            return;
        }
        throw new IllegalArgumentException("The replacementExperiments list is null.");
    }

    /**
     * Clears each property by name only; the two null arguments are passed through as they are.
     */
    public final void removeProperties(Collection<AnalyticsBridge.ConditionalProperty> conditionalProperties) {
        for (AnalyticsBridge.ConditionalProperty conditionalProperty : conditionalProperties) {
            String experimentName = conditionalProperty.name;
            ((AnalyticsProxy) analyticsConnector).clearConditionalProperty(experimentName, null, null);
        }
    }

    public final List<AnalyticsBridge.ConditionalProperty> getConditionalProperties() {
        return ((AnalyticsProxy) analyticsConnector).getConditionalProperties(origin, "");
    }

    public final void checkAvailable() throws AnalyticsUnavailableException {
        if (this.analyticsConnector == null) {
            throw new AnalyticsUnavailableException("The Analytics SDK is not available. Please check that the Analytics SDK is included in your app dependencies.");
        }
    }
}
