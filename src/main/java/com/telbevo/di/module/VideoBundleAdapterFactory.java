package com.telbevo.di.module;

import com.telbevo.ui.dashboard.videolisting.videopager.VideoBundleRecyclerAdapter;

public final class VideoBundleAdapterFactory implements dagger.internal.Factory<VideoBundleRecyclerAdapter> {
  private ScreenModule module;

  public VideoBundleAdapterFactory(ScreenModule module) {
    this.module = module;
  }

  /**
   * Static forwarder to createVideoBundleAdapter. It needs only a ScreenModule, not an instance of
   * this factory.
   */
  public static VideoBundleRecyclerAdapter proxyCreateVideoBundleAdapter(ScreenModule instance) {
    return createVideoBundleAdapter(instance);
  }

  /**
   * Each call yields a new adapter with the activity and three new empty lists, routed through
   * dagger.internal.Preconditions.checkNotNull with the null message.
   */
  public static VideoBundleRecyclerAdapter createVideoBundleAdapter(ScreenModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.createVideoBundleAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public VideoBundleRecyclerAdapter get() {
    return proxyCreateVideoBundleAdapter(module);
  }

}
