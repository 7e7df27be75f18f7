/*
 * Holds one answer option: its text in detail, a server value, and an index. Index is the only
 * field with a setter, so it can be reassigned after Gson fills the object.
 */
package com.telbevo.data.quiz;

import com.google.gson.annotations.Expose;
import com.telbevo.data.JsonParcelable;

/**
 * An answer option; index is the screen's mark for it (1 to 4).
 */
public class Option extends JsonParcelable {

    @Expose
    private TextContent detail;

    /**
     * Separate from index: setIndex changes only index and leaves this server value as parsed.
     */
    @Expose
    private int value;

    @Expose
    private int index;

    public TextContent getDetail() {
        return detail;
    }

    public int getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public static final Creator<Option> CREATOR = creator(Option.class);
}
