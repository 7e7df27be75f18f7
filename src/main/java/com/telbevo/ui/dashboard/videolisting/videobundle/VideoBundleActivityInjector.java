/*
 * Writes the presenter, the layout manager and the recycler adapter into VideoBundleActivity's
 * package-visible fields, with one static method per field; each method simply overwrites its
 * field.
 */
package com.telbevo.ui.dashboard.videolisting.videobundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telbevo.ui.dashboard.videolisting.videopager.VideoBundleRecyclerAdapter;

public final class VideoBundleActivityInjector {
  public static void injectLayoutManager(VideoBundleActivity instance,
      LinearLayoutManager instance2) {
    instance.layoutManager = instance2;
  }

  public static void injectPresenter(VideoBundleActivity instance,
      VideoBundleMvpPresenter<VideoBundleMvpView> presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(VideoBundleActivity instance, VideoBundleRecyclerAdapter adapter) {
    instance.adapter = adapter;
  }
}
