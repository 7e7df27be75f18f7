/*
 * Static setters that assign the fragment's layout manager and adapter from outside the class;
 * both must be called before the fragment resumes, because showVideos uses them.
 */
package com.telbevo.ui.dashboard.videolisting.videopager;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class VideoListPagerFragmentInjector {
    public static void setLayoutManager(VideoListPagerFragment fragment, LinearLayoutManager layoutManager) {
        fragment.layoutManager = layoutManager;
    }
    public static void setAdapter(VideoListPagerFragment fragment, VideoBundleRecyclerAdapter adapter) {
        fragment.adapter = adapter;
    }
}
