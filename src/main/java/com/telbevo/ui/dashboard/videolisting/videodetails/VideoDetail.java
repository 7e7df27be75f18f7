/*
 * Describes one downloaded video for the downloads list. VideoDetailsActivity.startDownload fills
 * every field from the stream metadata and the chosen offline media, then saves the whole list
 * through the presenter. The media id is the entry's identity: startDownload replaces an entry
 * with the same media id, and showTopicProgress drops entries whose media id is the text "null".
 */
package com.telbevo.ui.dashboard.videolisting.videodetails;

import com.google.gson.annotations.Expose;
import com.telbevo.data.JsonParcelable;
import com.telbevo.data.model2.VideoIndex;
import java.util.List;

/**
 * A downloaded video's details, kept in preferences for the downloads screen.
 */
public class VideoDetail extends JsonParcelable {

    @Expose
    private String videoId;

    @Expose
    private String mediaId;

    @Expose
    private String title;

    @Expose
    private String thumbUrl;

    /**
     * The length is stored raw as text, through String.valueOf(metadata.getLength()). A length of
     * 750 is stored as "750", not as the "12 Minutes" label the details screen shows.
     */
    @Expose
    private String videoTime;

    @Expose
    private String videoDescription;

    /**
     * The topic index is copied from the stream metadata, so the downloads screen can list topics
     * without a network call.
     */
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

    public static final Creator<VideoDetail> CREATOR = creator(VideoDetail.class);
}
