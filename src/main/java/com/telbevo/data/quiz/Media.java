/*
 * Holds one media record mapped from JSON by Gson and carries it between Android components as a
 * Parcelable. The Parcel constructor reads back the ten fields in the order writeToParcel writes
 * them, and CREATOR is the entry point the platform uses. equals and hashCode both cover all ten
 * fields, so they agree with each other.
 */
package com.telbevo.data.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Media implements Parcelable {
    @Expose
    @SerializedName("_id")
    private String recordId;

    @Expose
    @SerializedName("__v")
    private int version;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("tpId")
    private String tpId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("thumbUrl")
    private String thumbUrl;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;

    @Expose
    @SerializedName("length")
    private int length;

    public Media() {
    }

    /**
     * Every read must mirror writeToParcel: the two ints sit second and last, with strings between
     * them, so swapping any pair would read an int from string bytes or the reverse.
     */
    protected Media(Parcel in) {
        recordId = in.readString();
        version = in.readInt();
        source = in.readString();
        tpId = in.readString();
        name = in.readString();
        thumbUrl = in.readString();
        description = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        length = in.readInt();
    }

    public String getRecordId() {
        return recordId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * createFromParcel hands the stream to the protected constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Media media = (Media) obj;
        // Reads as "all fields match" and stops at the first field that differs; a null string
        // matches only another null.
        return !(!Objects.equals(recordId, media.recordId) ||
                !Objects.equals(version, media.version) ||
                !Objects.equals(source, media.source) ||
                !Objects.equals(tpId, media.tpId) ||
                !Objects.equals(name, media.name) ||
                !Objects.equals(thumbUrl, media.thumbUrl) ||
                !Objects.equals(description, media.description) ||
                !Objects.equals(createdAt, media.createdAt) ||
                !Objects.equals(updatedAt, media.updatedAt) ||
                !Objects.equals(length, media.length));
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals, so equal instances hash alike. For example,
        // Objects.hash(a, b) works out as 31 * (31 + hash(a)) + hash(b), with null counted as 0.
        return Objects.hash(recordId, version, source, tpId, name, thumbUrl, description, createdAt, updatedAt, length);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // length is written last, after updatedAt, so the constructor must read it last too.
        dest.writeString(recordId);
        dest.writeInt(version);
        dest.writeString(source);
        dest.writeString(tpId);
        dest.writeString(name);
        dest.writeString(thumbUrl);
        dest.writeString(description);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(length);
    }
}
