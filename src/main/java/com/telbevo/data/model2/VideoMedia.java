/*
 * Describes one video media record that Gson fills from JSON through the serialized names on its
 * fields, and that Android can pass between components as a Parcelable. The protected Parcel
 * constructor and writeToParcel form one format, so they must read and write the same fields in
 * the same order; CREATOR connects that constructor to Android's unparceling. equals and hashCode
 * both cover all ten fields, including the index list, so two instances match only when every
 * value, list contents included, compares equal.
 */
package com.telbevo.data.model2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

public class VideoMedia implements Parcelable {
  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("source")
  private String source;

  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("_id")
  private String recordId;

  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("name")
  private String name;

  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("tpId")
  private String tpId;

  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("thumbUrl")
  private String thumbUrl;

  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("description")
  private String description;

  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("createdAt")
  private String createdAt;

  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("updatedAt")
  private String updatedAt;

  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("length")
  private Long length;

  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("indexes")
  private List<VideoIndex> indexes;

  public VideoMedia() {
  }

  protected VideoMedia(Parcel in) {
    source = in.readString();
    recordId = in.readString();
    name = in.readString();
    tpId = in.readString();
    thumbUrl = in.readString();
    description = in.readString();
    createdAt = in.readString();
    updatedAt = in.readString();
    // length is written with writeValue, which records a type marker before the value, so reading
    // it back with readValue keeps a null length as null instead of forcing a primitive zero.
    length = (Long) in.readValue(Long.class.getClassLoader());
    // The index list relies on VideoIndex.CREATOR to rebuild each element; a list written as null
    // by writeTypedList comes back as null here, not as an empty list.
    indexes = in.createTypedArrayList(VideoIndex.CREATOR);
  }

  public static final Creator<VideoMedia> CREATOR = new Creator<VideoMedia>() {
    @Override
    public VideoMedia createFromParcel(Parcel in) {
      return new VideoMedia(in);
    }

    @Override
    public VideoMedia[] newArray(int size) {
      return new VideoMedia[size];
    }
  };

  public String getName() {
    return name;
  }

  public String getTpId() {
    return tpId;
  }

  public String getThumbUrl() {
    return thumbUrl;
  }

  public String getDescription() {
    return description;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public Long getLength() {
    return length;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (o == null || getClass() != o.getClass())
      return false;

    VideoMedia that = (VideoMedia) o;

    return Objects.equals(source, that.source)
        && Objects.equals(recordId, that.recordId)
        && Objects.equals(name, that.name)
        && Objects.equals(tpId, that.tpId)
        && Objects.equals(thumbUrl, that.thumbUrl)
        && Objects.equals(description, that.description)
        && Objects.equals(createdAt, that.createdAt)
        && Objects.equals(updatedAt, that.updatedAt)
        && Objects.equals(length, that.length)
        && Objects.equals(indexes, that.indexes);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal objects get equal hash codes when
    // instances are used as map keys or set members.
    return Objects.hash(source, recordId, name, tpId, thumbUrl, description, createdAt,
        updatedAt, length, indexes);
  }

  public List<VideoIndex> getIndexes() {
    return indexes;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(source);
    dest.writeString(recordId);
    dest.writeString(name);
    dest.writeString(tpId);
    dest.writeString(thumbUrl);
    dest.writeString(description);
    dest.writeString(createdAt);
    dest.writeString(updatedAt);
    dest.writeValue(length);
    dest.writeTypedList(indexes);
  }
}
