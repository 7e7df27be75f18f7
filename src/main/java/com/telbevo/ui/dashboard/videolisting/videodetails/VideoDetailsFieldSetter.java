package com.telbevo.ui.dashboard.videolisting.videodetails;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Assigns the activity's layoutManager, adapter and presenter from outside the class, one static
 * setter per field, without any checks. The activity's fields must be visible to this package.
 */
public final class VideoDetailsFieldSetter {
    public static void setLayoutManager(VideoDetailsActivity instance, LinearLayoutManager layoutManager) {
	instance.layoutManager = layoutManager;
    }

    public static void setAdapter(VideoDetailsActivity instance, VideoIndexesAdapter adapter) {
	instance.adapter = adapter;
    }

    public static void setPresenter(VideoDetailsActivity instance, VideoDetailsMvpPresenter<VideoDetailsMvpView> presenter) {
	instance.presenter = presenter;
    }
}
