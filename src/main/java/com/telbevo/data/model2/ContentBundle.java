package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
/**
 * A button row that leads to the course with the given id.
 */
public class ContentBundle {

    public ContentBundle(String text, String contentListingBundleId) {
        this.text = text;
        this.contentListingBundleId = contentListingBundleId;
    }

    @Expose
    private String text;

    @Expose
    private String contentListingBundleId;

    public String getContentListingBundleId() {
        return contentListingBundleId;
    }
}
