package com.telbevo.di.module;

import c.a.b_2;
import c.a.d_2;

import com.telbevo.ui.splash.SplashMvpPresenter;
import com.telbevo.ui.splash.SplashMvpView;
import com.telbevo.ui.splash.SplashPresenter;

import javax.a.a_2;

/**
 * Exposes SplashPresenter under the SplashMvpPresenter interface type through
 * ScreenModule.bindSplashPresenter.
 */
public final class SplashPresenterFactory implements b_2<SplashMvpPresenter<SplashMvpView>> {
  private final ScreenModule module;

  private final a_2<SplashPresenter<SplashMvpView>> presenterProvider;

  public SplashPresenterFactory(
      ScreenModule module, a_2<SplashPresenter<SplashMvpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static SplashMvpPresenter<SplashMvpView> proxyBindSplashPresenter(
      ScreenModule instance, SplashPresenter<SplashMvpView> presenter) {
    return d_2.a(
        instance.bindSplashPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Reads the presenter from presenterProvider on every call, then passes it to the module
   * binding.
   */
  public static SplashMvpPresenter<SplashMvpView> proxyBindSplashPresenter(
      ScreenModule instance, a_2<SplashPresenter<SplashMvpView>> presenterProvider) {
    return proxyBindSplashPresenter(instance, presenterProvider.b());
  }

  public static SplashPresenterFactory create(
      ScreenModule module, a_2<SplashPresenter<SplashMvpView>> presenterProvider) {
    return new SplashPresenterFactory(module, presenterProvider);
  }

  /**
   * Nothing is cached in this factory, so each get() repeats both the provider read and the
   * binding call.
   */
  public SplashMvpPresenter<SplashMvpView> get() {
    return proxyBindSplashPresenter(module, presenterProvider);
  }

  @Override
  public Object b() {
    return get();
  }
}
