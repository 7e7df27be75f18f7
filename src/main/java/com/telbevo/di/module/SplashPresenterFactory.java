/*
 * Supplies the SplashMvpPresenter interface for the splash screen. Each get() resolves the
 * SplashPresenter provider and passes that object to ScreenModule.bindSplashPresenter, whose
 * result is returned.
 */
package com.telbevo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.telbevo.ui.splash.SplashMvpPresenter;
import com.telbevo.ui.splash.SplashMvpView;
import com.telbevo.ui.splash.SplashPresenter;

import javax.inject.Provider;

public final class SplashPresenterFactory implements Factory<SplashMvpPresenter<SplashMvpView>> {
  private final ScreenModule module;

  private final Provider<SplashPresenter<SplashMvpView>> presenterProvider;

  public SplashPresenterFactory(
      ScreenModule module, Provider<SplashPresenter<SplashMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Rejects a null binding with a NullPointerException carrying the message below.
   */
  public static SplashMvpPresenter<SplashMvpView> proxyBindSplashPresenter(
      ScreenModule instance, SplashPresenter<SplashMvpView> presenter) {
    return Preconditions.checkNotNull(
        instance.bindSplashPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The provider is resolved before binding on each call, so instance reuse is decided by the
   * provider, not by this factory.
   */
  public static SplashMvpPresenter<SplashMvpView> proxyBindSplashPresenter(
      ScreenModule instance, Provider<SplashPresenter<SplashMvpView>> presenterProvider) {
    return proxyBindSplashPresenter(instance, presenterProvider.get());
  }

  /**
   * Stores module and provider without resolving anything.
   */
  public static SplashPresenterFactory create(
      ScreenModule module, Provider<SplashPresenter<SplashMvpView>> presenterProvider) {
    return new SplashPresenterFactory(module, presenterProvider);
  }

  public SplashMvpPresenter<SplashMvpView> get() {
    return proxyBindSplashPresenter(module, presenterProvider);
  }

}
