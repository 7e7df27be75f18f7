/*
 * Carries per-question counters and timing as mapped from JSON by Gson and passes them between
 * Android components as a Parcelable. The Parcel constructor reads nine values in the order
 * writeToParcel writes them, and equals and hashCode both use those same nine values.
 */
package com.telbevo.data.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class Stats implements Parcelable {
    @Expose
    @SerializedName(value = "attemptedCount")
    private int attemptedCount;

    @Expose
    @SerializedName("wrongCount")
    private int wrongCount;

    @Expose
    @SerializedName("correctCount")
    private int correctCount;

    @Expose
    @SerializedName("avgCorrectAnswerTime")
    private double avgCorrectAnswerTime;

    @Expose
    @SerializedName("likesCount")
    private int likesCount;

    @Expose
    @SerializedName("optionsSelectedCount")
    private List<String> optionsSelectedCount;

    @Expose
    @SerializedName("discriminativeIndex")
    private int discriminativeIndex;

    @Expose
    @SerializedName("upperLevelPerformerCorrectCount")
    private int upperLevelPerformerCorrectCount;

    @Expose
    @SerializedName("lowerLevelPerformerCorrectCount")
    private int lowerLevelPerformerCorrectCount;

    public Stats() {
    }

    /**
     * Reads the double in the fourth slot and the string list in the sixth. Parcel stores a double
     * in eight bytes against four for an int, so shifting either read misaligns every value after
     * it.
     */
    protected Stats(Parcel in) {
        attemptedCount = in.readInt();
        wrongCount = in.readInt();
        correctCount = in.readInt();
        avgCorrectAnswerTime = in.readDouble();
        likesCount = in.readInt();
        // createStringArrayList returns null when a null list was written, and a new list
        // otherwise.
        optionsSelectedCount = in.createStringArrayList();
        discriminativeIndex = in.readInt();
        upperLevelPerformerCorrectCount = in.readInt();
        lowerLevelPerformerCorrectCount = in.readInt();
    }

    public static final Creator<Stats> CREATOR = new Creator<Stats>() {
        @Override
        public Stats createFromParcel(Parcel in) {
            return new Stats(in);
        }

        @Override
        public Stats[] newArray(int size) {
            return new Stats[size];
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
        Stats that = (Stats) obj;
        // Means all nine fields match. avgCorrectAnswerTime is boxed to Double, whose equals
        // treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==. The comparison
        // order differs from the declaration order, but every field is checked.
        return !(!Objects.equals(attemptedCount, that.attemptedCount) ||
                !Objects.equals(wrongCount, that.wrongCount) ||
                !Objects.equals(correctCount, that.correctCount) ||
                !Objects.equals(avgCorrectAnswerTime, that.avgCorrectAnswerTime) ||
                !Objects.equals(optionsSelectedCount, that.optionsSelectedCount) ||
                !Objects.equals(discriminativeIndex, that.discriminativeIndex) ||
                !Objects.equals(likesCount, that.likesCount) ||
                !Objects.equals(upperLevelPerformerCorrectCount, that.upperLevelPerformerCorrectCount) ||
                !Objects.equals(lowerLevelPerformerCorrectCount, that.lowerLevelPerformerCorrectCount));
    }

    @Override
    public int hashCode() {
        // Boxed Double hashing agrees with Double.equals, so the NaN and signed-zero rules in
        // equals hold for hashes too, and equal instances always hash alike.
        return Objects.hash(
                attemptedCount,
                wrongCount,
                correctCount,
                avgCorrectAnswerTime,
                likesCount,
                optionsSelectedCount,
                discriminativeIndex,
                upperLevelPerformerCorrectCount,
                lowerLevelPerformerCorrectCount
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Slot order is three ints, one double, one int, the string list, then three ints; the
        // Parcel constructor must read the same sequence.
        dest.writeInt(attemptedCount);
        dest.writeInt(wrongCount);
        dest.writeInt(correctCount);
        dest.writeDouble(avgCorrectAnswerTime);
        dest.writeInt(likesCount);
        dest.writeStringList(optionsSelectedCount);
        dest.writeInt(discriminativeIndex);
        dest.writeInt(upperLevelPerformerCorrectCount);
        dest.writeInt(lowerLevelPerformerCorrectCount);
    }
}
