/*
 * Supplies VideoListRecyclerAdapter objects. get() passes the stored module through the static
 * proxy to createVideoListAdapter; the module call there builds the adapter, and checkNotNull
 * turns a null result into a NullPointerException. Nothing is cached, so each get() yields a
 * separate adapter.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.videolisting.VideoListRecyclerAdapter;

public final class VideoListAdapterFactory implements dagger.internal.Factory<VideoListRecyclerAdapter> {
  private ScreenModule module;

  public VideoListAdapterFactory(ScreenModule module) {
    this.module = module;
  }

  public static VideoListRecyclerAdapter proxyCreateVideoListAdapter(ScreenModule instance) {
    return createVideoListAdapter(instance);
  }

  /**
   * Each call builds a new adapter holding the module's activity, passed through dagger.internal.Preconditions.checkNotNull with
   * the message.
   */
  public static VideoListRecyclerAdapter createVideoListAdapter(ScreenModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.createVideoListAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public VideoListRecyclerAdapter get() {
    return proxyCreateVideoListAdapter(module);
  }

}
