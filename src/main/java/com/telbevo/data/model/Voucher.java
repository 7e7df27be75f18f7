package com.telbevo.data.model;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * A voucher: its amount off in paise, and for type "group" the plan it is for.
 */
public class Voucher implements Parcelable {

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

    /** The parcel carries the record as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Voucher.class);
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };
}
