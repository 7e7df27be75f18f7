package com.telbevo.di.module;

import com.telbevo.ui.dashboard.videolisting.VideoListMvpPresenter;
import com.telbevo.ui.dashboard.videolisting.VideoListMvpView;
import com.telbevo.ui.dashboard.videolisting.VideoListPresenter;

public final class VideoListPresenterFactory
    implements
        dagger.internal.Factory<VideoListMvpPresenter<VideoListMvpView>> {
  private final ScreenModule module;

  private final javax.inject.Provider<VideoListPresenter<VideoListMvpView>> presenterProvider;

  /**
   * Stores both arguments unchecked. A null module or provider fails only at the first get().
   */
  public VideoListPresenterFactory(ScreenModule module,
      javax.inject.Provider<VideoListPresenter<VideoListMvpView>> presenterProvider) {

    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns module.bindVideoListPresenter(presenter), routed through dagger.internal.Preconditions.checkNotNull with the null
   * message. It relies on that module method keeping this exact signature.
   */
  public static VideoListMvpPresenter<VideoListMvpView> providePresenter(ScreenModule module,
      VideoListPresenter<VideoListMvpView> presenter) {

    return dagger.internal.Preconditions.checkNotNull(module.bindVideoListPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VideoListMvpPresenter<VideoListMvpView> providePresenterFromProvider(
      ScreenModule module,
      javax.inject.Provider<VideoListPresenter<VideoListMvpView>> presenterProvider) {

    // presenterProvider.get() runs again on every get(). The factory keeps no presenter between
    // calls, so any sharing comes from the provider.
    return providePresenter(module, presenterProvider.get());
  }

  public static VideoListPresenterFactory create(ScreenModule module,
      javax.inject.Provider<VideoListPresenter<VideoListMvpView>> presenterProvider) {

    return new VideoListPresenterFactory(module, presenterProvider);
  }

  public VideoListMvpPresenter<VideoListMvpView> get() {
    return providePresenterFromProvider(module, presenterProvider);
  }

}
