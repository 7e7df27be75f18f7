package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
import com.telbevo.data.JsonParcelable;

/**
 * A voucher: its amount off in paise, and for type "group" the plan it is for.
 */
public class Voucher extends JsonParcelable {

    @Expose
    private String code;

    @Expose
    private int amount;

    @Expose
    private String type;

    @Expose
    private String group;

    public String getCode() {
        return code;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    public String getGroup() {
        return group;
    }

    public static final Creator<Voucher> CREATOR = creator(Voucher.class);
}
