/*
 * Pairs an experiment name with its variant through the inherited key-value pair.
 */
package com.ads;

public class ExperimentKey extends KeyValuePair {
    public ExperimentKey(String experimentName, String variant) {
        super(experimentName, variant);
    }
}
