/*
 * Supplies the video details screen's presenter under the VideoDetailsMvpPresenter interface. Each
 * get() pulls a VideoDetailsPresenter from presenterProvider and hands it to
 * ScreenModule.bindVideoDetailsPresenter. It throws a NullPointerException with the stated message
 * if that returns null. The factory itself stores no presenter.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsMvpPresenter;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsMvpView;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetailsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VideoDetailsPresenterFactory
    implements Factory<VideoDetailsMvpPresenter<VideoDetailsMvpView>> {
  private final ScreenModule component;

  /**
   * Source of the concrete presenter, queried once per get().
   */
  private final Provider<VideoDetailsPresenter<VideoDetailsMvpView>> presenterProvider;

  public VideoDetailsPresenterFactory(
      ScreenModule component,
      Provider<VideoDetailsPresenter<VideoDetailsMvpView>> presenterProvider) {
    this.component = component;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Usable directly when a presenter is already at hand; the check applies to the module's return
   * value.
   */
  public static VideoDetailsMvpPresenter<VideoDetailsMvpView> provideVideoDetailsPresenter(
      ScreenModule instance, VideoDetailsPresenter<VideoDetailsMvpView> presenter) {
    return Preconditions.checkNotNull(
        instance.bindVideoDetailsPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The provider is resolved before the binding runs, so an error while building the presenter
   * surfaces here.
   */
  public static VideoDetailsMvpPresenter<VideoDetailsMvpView> provideVideoDetailsPresenterInstance(
      ScreenModule instance,
      Provider<VideoDetailsPresenter<VideoDetailsMvpView>> presenterProvider) {
    return provideVideoDetailsPresenter(instance, presenterProvider.get());
  }

  @Override
  public VideoDetailsMvpPresenter<VideoDetailsMvpView> get() {
    return provideVideoDetailsPresenterInstance(component, presenterProvider);
  }

  /**
   * Equivalent to the constructor.
   */
  public static VideoDetailsPresenterFactory create(
      ScreenModule component,
      Provider<VideoDetailsPresenter<VideoDetailsMvpView>> presenterProvider) {
    return new VideoDetailsPresenterFactory(component, presenterProvider);
  }
}
