package com.telbevo.di.module;

import com.telbevo.ui.dashboard.videolisting.VideoListMvpPresenter;
import com.telbevo.ui.dashboard.videolisting.VideoListMvpView;
import com.telbevo.ui.dashboard.videolisting.VideoListPresenter;

public final class VideoListPresenterFactory
    implements
        c.a.b_2<VideoListMvpPresenter<VideoListMvpView>> {
  private final ScreenModule module;

  private final javax.a.a_2<VideoListPresenter<VideoListMvpView>> presenterProvider;

  /**
   * Stores both arguments unchecked. A null module or provider fails only at the first get().
   */
  public VideoListPresenterFactory(ScreenModule module,
      javax.a.a_2<VideoListPresenter<VideoListMvpView>> presenterProvider) {

    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns module.bindVideoListPresenter(presenter), routed through c.a.d_2.a with the null
   * message. It relies on that module method keeping this exact signature.
   */
  public static VideoListMvpPresenter<VideoListMvpView> providePresenter(ScreenModule module,
      VideoListPresenter<VideoListMvpView> presenter) {

    return c.a.d_2.a(module.bindVideoListPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VideoListMvpPresenter<VideoListMvpView> providePresenterFromProvider(
      ScreenModule module,
      javax.a.a_2<VideoListPresenter<VideoListMvpView>> presenterProvider) {

    // presenterProvider.b() runs again on every get(). The factory keeps no presenter between
    // calls, so any sharing comes from the provider.
    return providePresenter(module, presenterProvider.b());
  }

  public static VideoListPresenterFactory create(ScreenModule module,
      javax.a.a_2<VideoListPresenter<VideoListMvpView>> presenterProvider) {

    return new VideoListPresenterFactory(module, presenterProvider);
  }

  public VideoListMvpPresenter<VideoListMvpView> get() {
    return providePresenterFromProvider(module, presenterProvider);
  }

  @Override
  public Object b() {
    return get();
  }
}
