package com.telbevo.data.profile;

import com.google.gson.annotations.SerializedName;

/**
 * An app update or news item for the drawer.
 */
public class UpdateItem {

    @SerializedName("_id")
    private String id;

    private String name;

    private String title;

    private String imageUrl;

    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
