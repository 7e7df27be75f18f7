package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A course or folder: its sub-folders by id, videos, papers and notes.
 */
public class Course implements Parcelable {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    private String name;

    @Expose
    private String type;

    @Expose
    private List<String> bundles;

    @Expose
    private List<VideoEntry> videos;

    @Expose
    private List<Paper> papers;

    @Expose
    private List<Attachment> notes;

    @Expose
    private boolean showContentListingButton;

    @Expose
    private String contentListingBundleId;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<String> getBundles() {
        return bundles;
    }

    public List<VideoEntry> getVideos() {
        return videos;
    }

    public List<Paper> getPapers() {
        return papers;
    }

    public List<Attachment> getNotes() {
        return notes;
    }

    public boolean isShowContentListingButton() {
        return showContentListingButton;
    }

    public String getContentListingBundleId() {
        return contentListingBundleId;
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

    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Course.class);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
