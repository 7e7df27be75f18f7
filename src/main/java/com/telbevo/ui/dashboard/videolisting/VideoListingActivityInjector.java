/*
 * Assigns injected collaborators directly into the package-visible fields of VideoListingActivity,
 * with one static method per field. injectLayoutManager and injectBundleLayoutManager both take a
 * LinearLayoutManager but write different fields, mainLayoutManager and secondaryLayoutManager, so
 * callers must not swap them.
 */
package com.telbevo.ui.dashboard.videolisting;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class VideoListingActivityInjector {
  public static void injectLayoutManager(VideoListingActivity instance,
      LinearLayoutManager layoutManager) {
    instance.mainLayoutManager = layoutManager;
  }

  public static void injectAdapter(VideoListingActivity instance,
      VideoListRecyclerAdapter adapter) {
    instance.videoListAdapter = adapter;
  }

  public static void injectMainAdapter(VideoListingActivity instance,
      VideoMainRecyclerAdapter adapter) {
    instance.mainAdapter = adapter;
  }

  public static void injectPresenter(VideoListingActivity instance,
      VideoListMvpPresenter<VideoListMvpView> presenter) {
    instance.presenter = presenter;
  }

  public static void injectBundleLayoutManager(VideoListingActivity instance,
      LinearLayoutManager linearLayoutManager) {
    instance.secondaryLayoutManager = linearLayoutManager;
  }
}
