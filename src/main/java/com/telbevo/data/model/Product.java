package com.telbevo.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A plan on sale; the price is in paise.
 */
public class Product {

    @SerializedName("_id")
    private String id;

    private String name;

    private int price;

    private String contentHtml;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getContentHtml() {
        return contentHtml;
    }
}
