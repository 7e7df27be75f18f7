/*
 * Carries a note's file name and URL, read-only after Gson fills it. CREATOR, built by
 * JsonParcelable.creator, lets it travel as a Parcelable.
 */
package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
import com.telbevo.data.JsonParcelable;

/**
 * A note's file.
 */
public class Attachment extends JsonParcelable {

    @Expose
    private String name;

    @Expose
    private String fileUrl;

    public String getName() {
        return name;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public static final Creator<Attachment> CREATOR = creator(Attachment.class);
}
