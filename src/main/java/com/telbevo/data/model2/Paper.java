/*
 * Describes one exam paper of a course, filled by Gson with "_id" as id. Time is a boxed Long, so
 * it is null when the server omits it, while the int counts and the disabled flag default to 0 and
 * false.
 */
package com.telbevo.data.model2;

import com.google.gson.annotations.Expose;
import com.telbevo.data.JsonParcelable;
import com.google.gson.annotations.SerializedName;

/**
 * An exam paper of a course; time is in ms.
 */
public class Paper extends JsonParcelable {

    @Expose
    @SerializedName("_id")
    private String id;

    @Expose
    private String name;

    @Expose
    private int questionsCount;

    @Expose
    private int totalMarks;

    /**
     * Check for null before unboxing, or a NullPointerException follows.
     */
    @Expose
    private Long time;

    @Expose
    private boolean disabled;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getQuestionsCount() {
        return questionsCount;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public Long getTime() {
        return time;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public static final Creator<Paper> CREATOR = creator(Paper.class);
}
