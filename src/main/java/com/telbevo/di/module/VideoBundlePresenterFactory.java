/*
 * Supplies the VideoBundle presenter typed as VideoBundleMvpPresenter. get() routes through
 * providePresenterFromProvider, which pulls a VideoBundlePresenter from the stored provider and
 * passes it to providePresenter. That step upcasts the presenter through the module and rejects
 * null with a NullPointerException. The module and the provider are final fields set once in the
 * constructor.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundleMvpPresenter;
import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundleMvpView;
import com.telbevo.ui.dashboard.videolisting.videobundle.VideoBundlePresenter;

public final class VideoBundlePresenterFactory
    implements
        dagger.internal.Factory<VideoBundleMvpPresenter<VideoBundleMvpView>> {
  private final ScreenModule module;

  private final javax.inject.Provider<VideoBundlePresenter<VideoBundleMvpView>> presenterProvider;

  public VideoBundlePresenterFactory(ScreenModule module,
      javax.inject.Provider<VideoBundlePresenter<VideoBundleMvpView>> presenterProvider) {

    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Returns module.bindVideoBundlePresenter(presenter), routed through dagger.internal.Preconditions.checkNotNull with the "Cannot
   * return null" message. The call depends on the exact generic signature in ScreenModule.
   */
  public static VideoBundleMvpPresenter<VideoBundleMvpView> providePresenter(ScreenModule module,
      VideoBundlePresenter<VideoBundleMvpView> presenter) {

    return dagger.internal.Preconditions.checkNotNull(module.bindVideoBundlePresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VideoBundleMvpPresenter<VideoBundleMvpView> providePresenterFromProvider(
      ScreenModule module,
      javax.inject.Provider<VideoBundlePresenter<VideoBundleMvpView>> presenterProvider) {

    // Each call makes a new provider.get() and stores nothing, so whether two get() calls return
    // the same presenter depends only on the provider.
    return providePresenter(module, presenterProvider.get());
  }

  /**
   * Equivalent to the constructor, with no check on either argument.
   */
  public static VideoBundlePresenterFactory create(ScreenModule module,
      javax.inject.Provider<VideoBundlePresenter<VideoBundleMvpView>> presenterProvider) {

    return new VideoBundlePresenterFactory(module, presenterProvider);
  }

  public VideoBundleMvpPresenter<VideoBundleMvpView> get() {
    return providePresenterFromProvider(module, presenterProvider);
  }

}
