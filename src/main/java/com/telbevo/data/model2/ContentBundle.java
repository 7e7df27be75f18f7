package com.telbevo.data.model2;

/**
 * A button row that leads to the course with the given id.
 */
public class ContentBundle {

    public ContentBundle(String text, String contentListingBundleId) {
        this.text = text;
        this.contentListingBundleId = contentListingBundleId;
    }

    private String text;

    private String contentListingBundleId;

    public String getText() {
        return text;
    }

    public String getContentListingBundleId() {
        return contentListingBundleId;
    }
}
