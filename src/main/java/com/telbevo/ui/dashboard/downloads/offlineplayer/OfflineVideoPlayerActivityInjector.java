/*
 * Static setters that place the layout manager, presenter and adapter into an
 * OfflineVideoPlayerActivity. Each one writes straight to a field of the activity, so those fields
 * cannot be private and must be reachable from this package.
 */
package com.telbevo.ui.dashboard.downloads.offlineplayer;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telbevo.ui.dashboard.videolisting.videodetails.VideoIndexesAdapter;

public final class OfflineVideoPlayerActivityInjector {
    public static void injectLayoutManager(OfflineVideoPlayerActivity target, LinearLayoutManager layoutManager) {
        target.layoutManager = layoutManager;
    }

    public static void injectPresenter(OfflineVideoPlayerActivity target, OfflineVideoPlayerPresenter<OfflineVideoPlayerView> presenter) {
        target.presenter = presenter;
    }

    public static void injectAdapter(OfflineVideoPlayerActivity target, VideoIndexesAdapter adapter) {
        target.adapter = adapter;
    }
}
