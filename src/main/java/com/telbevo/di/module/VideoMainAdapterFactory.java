/*
 * Supplies VideoMainRecyclerAdapter objects from a ScreenModule. create() or the constructor
 * stores the module, and each get() runs the static proxy and then createVideoMainAdapter, which
 * calls the module and null-checks its result.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.videolisting.VideoMainRecyclerAdapter;

public final class VideoMainAdapterFactory implements dagger.internal.Factory<VideoMainRecyclerAdapter> {
  private ScreenModule module;

  public VideoMainAdapterFactory(ScreenModule module) {
    this.module = module;
  }

  /**
   * Only wraps the constructor. A null module is stored and fails at the first get().
   */
  public static VideoMainAdapterFactory create(ScreenModule module) {
    return new VideoMainAdapterFactory(module);
  }

  public static VideoMainRecyclerAdapter proxyCreateVideoMainAdapter(ScreenModule instance) {
    return createVideoMainAdapter(instance);
  }

  /**
   * Each call yields a new adapter with the module's activity and an empty list, routed through
   * dagger.internal.Preconditions.checkNotNull.
   */
  public static VideoMainRecyclerAdapter createVideoMainAdapter(ScreenModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.createVideoMainAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public VideoMainRecyclerAdapter get() {
    return proxyCreateVideoMainAdapter(module);
  }

}
