/*
 * Groups the segment timings recorded for one video and media pair, filled by Gson from the
 * videoId, mediaId and videoTimings JSON names and passed between Android components as a
 * Parcelable. The Parcel constructor reads the two ids and then the SegmentTime list in exactly
 * the order writeToParcel writes them, so any new field has to be added to both at the same
 * position. equals and hashCode use the same three fields.
 */
package com.telbevo.data.model2;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbevo.ui.dashboard.videolisting.videodetails.SegmentTime;

import java.util.List;
import java.util.Objects;

public class VideoTimings implements Parcelable {
  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("videoId")
  private String videoId;

  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("mediaId")
  private String mediaId;

  @com.google.gson.annotations.Expose
  @com.google.gson.annotations.SerializedName("videoTimings")
  private List<SegmentTime> videoTimings;

  public VideoTimings() {
  }

  protected VideoTimings(Parcel in) {
    videoId = in.readString();
    mediaId = in.readString();
    // A null timings list written with writeTypedList is read back as null, so callers of
    // getVideoTimings must handle both null and empty.
    videoTimings = in.createTypedArrayList(SegmentTime.CREATOR);
  }

  public static final Creator<VideoTimings> CREATOR = new Creator<VideoTimings>() {
    @Override
    public VideoTimings createFromParcel(Parcel in) {
      return new VideoTimings(in);
    }

    @Override
    public VideoTimings[] newArray(int size) {
      return new VideoTimings[size];
    }
  };

  public String getVideoId() {
    return videoId;
  }

  public void setVideoId(String videoId) {
    this.videoId = videoId;
  }

  /**
   * Stores the given list reference as is, so later changes the caller makes to that list show up
   * in this object.
   */
  public void setVideoTimings(List<SegmentTime> videoTimings) {
    this.videoTimings = videoTimings;
  }

  public String getMediaId() {
    return mediaId;
  }

  public void setMediaId(String mediaId) {
    this.mediaId = mediaId;
  }

  public List<SegmentTime> getVideoTimings() {
    return videoTimings;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    VideoTimings videoTimings2 = (VideoTimings) o;

    return Objects.equals(videoId, videoTimings2.videoId)
        && Objects.equals(mediaId, videoTimings2.mediaId)
        && Objects.equals(videoTimings, videoTimings2.videoTimings);
  }

  @Override
  public int hashCode() {
    return Objects.hash(videoId, mediaId, videoTimings);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(videoId);
    dest.writeString(mediaId);
    dest.writeTypedList(videoTimings);
  }
}
