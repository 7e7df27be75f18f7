/*
 * Gives dagger VideoIndexesAdapter objects from a ScreenModule. get() calls the static proxy,
 * which calls createVideoIndexesAdapter, which calls the module's method of the same name and
 * null-checks the result. The module reference is the factory's only state.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.videolisting.videodetails.VideoIndexesAdapter;

public final class VideoIndexesAdapterFactory implements dagger.internal.Factory<VideoIndexesAdapter> {
  private ScreenModule module;

  public VideoIndexesAdapterFactory(ScreenModule module) {
    this.module = module;
  }

  public static VideoIndexesAdapter proxyCreateVideoIndexesAdapter(ScreenModule instance) {
    return createVideoIndexesAdapter(instance);
  }

  /**
   * Each call returns a new adapter on a new empty list, passed through dagger.internal.Preconditions.checkNotNull with the
   * message.
   */
  public static VideoIndexesAdapter createVideoIndexesAdapter(ScreenModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.createVideoIndexesAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public VideoIndexesAdapter get() {
    return proxyCreateVideoIndexesAdapter(module);
  }

}
