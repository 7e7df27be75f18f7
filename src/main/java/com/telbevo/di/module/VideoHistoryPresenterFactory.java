/*
 * Supplies the video history screen's presenter under the VideoHistoryPresenter interface. get()
 * takes a VideoHistoryPresenterImpl from presenterProvider and passes it to
 * ScreenModule.bindHistoryVideoPresenter, rejecting a null result with a NullPointerException.
 * Nothing is cached here, so each call goes back to the provider.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.drawer.history.video.VideoHistoryPresenter;
import com.telbevo.ui.dashboard.drawer.history.video.VideoHistoryPresenterImpl;
import com.telbevo.ui.dashboard.drawer.history.video.VideoHistoryView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VideoHistoryPresenterFactory
    implements Factory<VideoHistoryPresenter<VideoHistoryView>> {
  /**
   * Holds the binding method; it is read on every get().
   */
  private final ScreenModule component;

  private final Provider<VideoHistoryPresenterImpl<VideoHistoryView>> presenterProvider;

  public VideoHistoryPresenterFactory(
      ScreenModule component,
      Provider<VideoHistoryPresenterImpl<VideoHistoryView>> presenterProvider) {
    this.component = component;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Checks what the module returns, so a null binding result fails here with the stated message.
   */
  public static VideoHistoryPresenter<VideoHistoryView> provideVideoHistoryPresenter(
      ScreenModule instance, VideoHistoryPresenterImpl<VideoHistoryView> presenter) {
    return Preconditions.checkNotNull(
        instance.bindHistoryVideoPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves the provider first, then applies the checked binding; callers holding only a provider
   * can use this without a factory instance.
   */
  public static VideoHistoryPresenter<VideoHistoryView> provideVideoHistoryPresenterInstance(
      ScreenModule instance,
      Provider<VideoHistoryPresenterImpl<VideoHistoryView>> presenterProvider) {
    return provideVideoHistoryPresenter(instance, presenterProvider.get());
  }

  @Override
  public VideoHistoryPresenter<VideoHistoryView> get() {
    return provideVideoHistoryPresenterInstance(component, presenterProvider);
  }

  public static VideoHistoryPresenterFactory create(
      ScreenModule component,
      Provider<VideoHistoryPresenterImpl<VideoHistoryView>> presenterProvider) {
    return new VideoHistoryPresenterFactory(component, presenterProvider);
  }
}
