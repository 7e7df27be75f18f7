/*
 * Holds one answer record as Gson maps it from JSON, using each field's @SerializedName key, and
 * lets Android pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor handle the same thirteen fields in the same order, and CREATOR is what the platform
 * calls to rebuild an instance from that stream. equals and hashCode both cover all thirteen
 * fields, so two records are equal only when every value matches, including the nested QuizItem
 * and the answer list.
 */
package com.telbevo.data.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Answer2 implements Parcelable {
    @Expose
    @SerializedName("content")
    private QuizItem content;

    @Expose
    @SerializedName("correct")
    private boolean correct;

    @Expose
    @SerializedName("pearlType")
    private String pearlType;

    @Expose
    @SerializedName("selectedOption")
    private int selectedOption;

    @Expose
    @SerializedName("userAnswer")
    private List<String> userAnswers;

    @Expose
    @SerializedName("_id")
    private String recordId;

    @Expose
    @SerializedName("__v")
    private int version;

    @Expose
    @SerializedName("group")
    private String group;

    @Expose
    @SerializedName("pearlTag")
    private String pearlTag;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("body")
    private String body;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;
    public Answer2() {
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. Each
     * read consumes the next slot, so moving one line here without moving its twin there makes
     * every later field read the wrong bytes.
     */
    protected Answer2(Parcel in) {
        userAnswers = new ArrayList<>();
        // readParcelable reads the class name that writeParcelable stored and looks it up through
        // QuizItem's class loader; a null content written out comes back as null.
        content = in.readParcelable(QuizItem.class.getClassLoader());
        // correct travels as a byte, 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        correct = in.readByte() != 0;
        pearlType = in.readString();
        selectedOption = in.readInt();
        // createStringArrayList returns a new list, or null when writeStringList was given null.
        userAnswers = in.createStringArrayList();
        recordId = in.readString();
        version = in.readInt();
        group = in.readString();
        pearlTag = in.readString();
        title = in.readString();
        body = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
    }

    /**
     * The platform uses this to unparcel: createFromParcel delegates to the Parcel constructor,
     * and newArray only allocates an array of nulls of the given size.
     */
    public static final Creator<Answer2> CREATOR = new Creator<Answer2>() {
        @Override
        public Answer2 createFromParcel(Parcel in) {
            return new Answer2(in);
        }

        @Override
        public Answer2[] newArray(int size) {
            return new Answer2[size];
        }
    };

    public QuizItem getContent() {
        return content;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getUserAnswers
     * and alter equals and hashCode.
     */
    public void setUserAnswers(List<String> userAnswers) {
        this.userAnswers = userAnswers;
    }


    public String getPearlType() {
        return pearlType;
    }

    public List<String> getUserAnswers() {
        return userAnswers;
    }


    public String getRecordId() {
        return recordId;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Answer2 answer2 = (Answer2) obj;
        // Negating a chain of "differs" tests means every field matches. The chain stops at the
        // first mismatch, checking recordId and version first. Primitive fields are boxed for
        // Objects.equals but still compare by value.
        return !(!Objects.equals(recordId, answer2.recordId) ||
                !Objects.equals(version, answer2.version) ||
                !Objects.equals(content, answer2.content) ||
                !Objects.equals(correct, answer2.correct) ||
                !Objects.equals(group, answer2.group) ||
                !Objects.equals(pearlType, answer2.pearlType) ||
                !Objects.equals(pearlTag, answer2.pearlTag) ||
                !Objects.equals(title, answer2.title) ||
                !Objects.equals(selectedOption, answer2.selectedOption) ||
                !Objects.equals(userAnswers, answer2.userAnswers) ||
                !Objects.equals(createdAt, answer2.createdAt) ||
                !Objects.equals(updatedAt, answer2.updatedAt) ||
                !Objects.equals(body, answer2.body));
    }

    public String getBody() {
        return body;
    }

    @Override
    public int hashCode() {
        // Uses the same thirteen fields as equals, so equal objects hash alike; changing
        // userAnswers after the object is stored in a HashSet or used as a HashMap key changes
        // this value.
        return Objects.hash(content, correct, selectedOption, userAnswers, recordId, version, group, pearlType, pearlTag, title,
                createdAt, updatedAt, body);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the Parcel constructor reads back, and flags pass
        // through to the nested QuizItem.
        dest.writeParcelable(content, flags);
        dest.writeByte((byte) (correct ? 1 : 0));
        dest.writeString(pearlType);
        dest.writeInt(selectedOption);
        dest.writeStringList(userAnswers);
        dest.writeString(recordId);
        dest.writeInt(version);
        dest.writeString(group);
        dest.writeString(pearlTag);
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
    }

}
