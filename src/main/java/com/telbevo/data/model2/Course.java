/*
 * Holds one course or folder node as the server sends it, mapped by Gson with "_id" as id.
 * Sub-folders arrive only as a list of ids in bundles, while videos, papers and notes arrive as
 * nested objects. There are getters only, so every value comes from parsing, and a list stays null
 * when its key is absent.
 */
package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
import com.telbevo.data.JsonParcelable;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A course or folder: its sub-folders by id, videos, papers and notes.
 */
public class Course extends JsonParcelable {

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

    /**
     * Paired with contentListingBundleId below, the same id field that ContentBundle carries.
     */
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

    /**
     * Required by Parcelable so a Course can be rebuilt from a Parcel.
     */
    public static final Creator<Course> CREATOR = creator(Course.class);
}
