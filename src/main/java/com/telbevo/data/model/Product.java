/*
 * Gson model of a plan offered for sale, with its server id, name, price and HTML description.
 */
package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A plan on sale; the price is in paise.
 */
public class Product {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    private String name;

    /**
     * Whole paise, so 49900 stands for 499.00 rupees; divide by 100 for display.
     */
    @Expose
    private int price;

    @Expose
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
