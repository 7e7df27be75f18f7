package com.telbevo.data.settings;

import java.util.List;

/**
 * The features the server turns on for this client.
 */
public class FeatureSet {

    private List<String> features;

    public List<String> getFeatures() {
        return features;
    }
}
