package com.telbevo.ui.dashboard.videolisting.videodetails;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.telbevo.data.model2.VideoIndex;
import java.util.List;

/**
 * A downloaded video's details, kept in preferences for the downloads screen.
 */
public class VideoDetail implements Parcelable {

    @Expose
    private String videoId;

    @Expose
    private String mediaId;

    @Expose
    private String title;

    @Expose
    private String thumbUrl;

    @Expose
    private String videoTime;

    @Expose
    private String videoDescription;

    @Expose
    private List<VideoIndex> indexes;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public List<VideoIndex> getIndexes() {
        return indexes;
    }

    public void setIndexes(List<VideoIndex> indexes) {
        this.indexes = indexes;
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

    public static final Creator<VideoDetail> CREATOR = new Creator<VideoDetail>() {
        @Override
        public VideoDetail createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), VideoDetail.class);
        }

        @Override
        public VideoDetail[] newArray(int size) {
            return new VideoDetail[size];
        }
    };
}
