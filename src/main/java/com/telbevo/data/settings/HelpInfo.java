package com.telbevo.data.settings;

/**
 * Where the "know more" page is.
 */
public class HelpInfo {

    private String knowMoreUrl;

    public String getKnowMoreUrl() {
        return knowMoreUrl;
    }
}
