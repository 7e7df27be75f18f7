package com.telbevo.data.settings;

import com.google.gson.annotations.Expose;
/**
 * Where the "know more" page is.
 */
public class HelpInfo {

    @Expose
    private String knowMoreUrl;

    public String getKnowMoreUrl() {
        return knowMoreUrl;
    }
}
