package com.telbevo.data.settings;

import com.google.gson.annotations.Expose;
import java.util.List;

/**
 * The features the server turns on for this client.
 */
public class FeatureSet {

    @Expose
    private List<String> features;
}
