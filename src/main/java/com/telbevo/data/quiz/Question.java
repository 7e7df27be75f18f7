/*
 * Models one question as Gson maps it from JSON, combining plain values with nested Parcelable
 * parts (content, solution, marks, stats, matrix size) and lists of Quiz assets, Option choices,
 * tags and answer strings. It moves between Android components as a Parcelable: writeToParcel lays
 * out twenty-two fields in a fixed order, the Parcel constructor reads them back in that order,
 * and CREATOR wraps the constructor for the platform. equals and hashCode both cover all
 * twenty-two fields, and comparing nested parts relies on those classes' own equals.
 */
package com.telbevo.data.quiz;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Question implements Parcelable {
    @Expose
    @SerializedName("_id")
    private String recordId;

    @Expose
    @SerializedName("__v")
    private int version;

    @Expose
    @SerializedName("question")
    private QuestionContent question;

    @Expose
    @SerializedName("solution")
    private Solution solution;

    @Expose
    @SerializedName("marks")
    private Score marks;

    @Expose
    @SerializedName("stats")
    private Stats stats;

    @Expose
    @SerializedName("matrixSize")
    private Grid matrixSize;

    @Expose
    @SerializedName("createdAt")
    private String createdAt;

    @Expose
    @SerializedName("updatedAt")
    private String updatedAt;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("assets")
    private List<Quiz> assets;

    @Expose
    @SerializedName("isActive")
    private boolean isActive;

    @Expose
    @SerializedName("partialMarking")
    private boolean partialMarking;

    @Expose
    @SerializedName("hasRelatedQuestions")
    private boolean hasRelatedQuestions;
    @Expose
    @SerializedName("answer")
    private List<String> answers;

    @Expose
    @SerializedName("topic")
    private String topic;

    @Expose
    @SerializedName("subTopic")
    private String subTopic;

    @Expose
    @SerializedName("comprehension")
    private String comprehension;

    @Expose
    @SerializedName("tags")
    private List<String> tags;
    @Expose
    @SerializedName("idealTime")
    private String idealTime;
    @Expose
    @SerializedName("difficulty")
    private String difficulty;
    @Expose
    @SerializedName("options")
    private List<Option> options;

    public Question() {
    }

    /**
     * Creates the four lists first. readStringList fills tags and answers in place, so those two
     * need an existing list, while createTypedArrayList replaces assets and options with lists of
     * its own.
     */
    protected Question(Parcel in) {
        answers = new ArrayList<>();
        assets = new ArrayList<>();
        tags = new ArrayList<>();
        options = new ArrayList<>();
        // Read in the order writeToParcel writes.
        recordId = in.readString();
        version = in.readInt();
        // readParcelable picks the class from the name that writeParcelable stored; the loader
        // argument only sets where that class is looked up.
        question = in.readParcelable(TextContent.class.getClassLoader());
        solution = in.readParcelable(TextContent.class.getClassLoader());
        marks = in.readParcelable(Score.class.getClassLoader());
        stats = in.readParcelable(Stats.class.getClassLoader());
        matrixSize = in.readParcelable(Grid.class.getClassLoader());
        createdAt = in.readString();
        updatedAt = in.readString();
        type = in.readString();
        // createTypedArrayList builds each element through Quiz.CREATOR and returns null when
        // writeTypedList was given null.
        assets = in.createTypedArrayList(Quiz.CREATOR);
        // Each of the three flags takes one byte, 1 for true and 0 for false, in the same order as
        // in writeToParcel.
        isActive = in.readByte() != 0;
        partialMarking = in.readByte() != 0;
        hasRelatedQuestions = in.readByte() != 0;
        // Tags are read here, before idealTime, matching the stream order rather than the order
        // the fields are declared in; the stream order is what counts.
        in.readStringList(tags);
        idealTime = in.readString();
        difficulty = in.readString();
        // Option elements are rebuilt through Option.CREATOR, with the same null handling as
        // assets.
        options = in.createTypedArrayList(Option.CREATOR);
        in.readStringList(answers);
        topic = in.readString();
        subTopic = in.readString();
        comprehension = in.readString();
    }

    public String getRecordId() {
        return recordId;
    }

    public QuestionContent getQuestion() {
        return question;
    }

    public Solution getSolution() {
        return solution;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Quiz> getAssets() {
        return assets;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Question question1 = (Question) obj;
        // Equivalent to all twenty-two comparisons holding, and stops at the first mismatch.
        // Boolean and int fields are boxed before Objects.equals but still compare by value, and
        // lists compare element by element in order.
        return !(!Objects.equals(recordId, question1.recordId) ||
                !Objects.equals(version, question1.version) ||
                !Objects.equals(question, question1.question) ||
                !Objects.equals(solution, question1.solution) ||
                !Objects.equals(marks, question1.marks) ||
                !Objects.equals(stats, question1.stats) ||
                !Objects.equals(matrixSize, question1.matrixSize) ||
                !Objects.equals(createdAt, question1.createdAt) ||
                !Objects.equals(updatedAt, question1.updatedAt) ||
                !Objects.equals(type, question1.type) ||
                !Objects.equals(assets, question1.assets) ||
                !Objects.equals(isActive, question1.isActive) ||
                !Objects.equals(partialMarking, question1.partialMarking) ||
                !Objects.equals(hasRelatedQuestions, question1.hasRelatedQuestions) ||
                !Objects.equals(tags, question1.tags) ||
                !Objects.equals(idealTime, question1.idealTime) ||
                !Objects.equals(difficulty, question1.difficulty) ||
                !Objects.equals(options, question1.options) ||
                !Objects.equals(answers, question1.answers)||
                !Objects.equals(topic, question1.topic) ||
                !Objects.equals(subTopic, question1.subTopic) ||
                !Objects.equals(comprehension, question1.comprehension));
    }

    public List<Option> getOptions() {
        return options;
    }

    public List<String> getAnswers() {
        return answers;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, so two equal questions share a hash. Changing a list
        // returned by getOptions, getAnswers or getAssets changes this value afterwards.
        return Objects.hash(
                recordId,
                version,
                question,
                solution,
                marks,
                stats,
                matrixSize,
                createdAt,
                updatedAt,
                type,
                assets,
                isActive,
                partialMarking,
                hasRelatedQuestions,
                tags,
                idealTime,
                difficulty,
                options,
                answers,
                topic,
                subTopic,
                comprehension
        );
    }

    /**
     * Each line pairs with the read at the same position in the Parcel constructor, so a new field
     * must go at the same point in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(recordId);
        dest.writeInt(version);
        dest.writeParcelable(question, flags);
        dest.writeParcelable(solution, flags);
        dest.writeParcelable(marks, flags);
        dest.writeParcelable(stats, flags);
        dest.writeParcelable(matrixSize, flags);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(type);
        // writeTypedList writes the size, or -1 for a null list, then each Quiz's own parcel
        // output without a class name, which is why the reader needs Quiz.CREATOR.
        dest.writeTypedList(assets);
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeByte((byte) (partialMarking ? 1 : 0));
        dest.writeByte((byte) (hasRelatedQuestions ? 1 : 0));
        dest.writeStringList(tags);
        dest.writeString(idealTime);
        dest.writeString(difficulty);
        dest.writeTypedList(options);
        dest.writeStringList(answers);
        dest.writeString(topic);
        dest.writeString(subTopic);
        dest.writeString(comprehension);
    }

    /**
     * The platform finds this static field by name when unparcelling; newArray only allocates.
     */
    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
