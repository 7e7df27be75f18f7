/*
 * Holds one partner app entry: its id, name, image, contact email and status. There are no setters
 * or constructor, so the fields are filled by whatever deserializes the entries.
 */
package com.telbevo.data.api.model.drawer;

/**
 * A partner app listed in raw/packages; status 1 marks it shown.
 */
public class PartnerApp {

    private String appId;

    private String appName;

    private String imageUrl;

    private String email;

    private int status;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getEmail() {
        return email;
    }

    public int getStatus() {
        return status;
    }
}
