/*
 * Holds one drawer update item as Gson maps it, with "_id" as id. It is read-only and carries a
 * name, a title, an image URL and a separate url.
 */
package com.telbevo.data.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An app update or news item for the drawer.
 */
public class UpdateItem {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    private String name;

    @Expose
    private String title;

    @Expose
    private String imageUrl;

    @Expose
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
