package com.telbevo.di.module;

import com.telbevo.ui.signup.verifyotp.VerifyOtpMvpPresenter;
import com.telbevo.ui.signup.verifyotp.VerifyOtpMvpView;
import com.telbevo.ui.signup.verifyotp.VerifyOtpPresenter;

public final class VerifyOtpPresenterFactory
    implements
        c.a.b_2<VerifyOtpMvpPresenter<VerifyOtpMvpView>> {
  private final ScreenModule module;

  private final javax.a.a_2<VerifyOtpPresenter<VerifyOtpMvpView>> presenterProvider;

  /**
   * Both arguments are stored unchecked. A null module or provider surfaces only on the first
   * get().
   */
  public VerifyOtpPresenterFactory(ScreenModule module,
      javax.a.a_2<VerifyOtpPresenter<VerifyOtpMvpView>> presenterProvider) {

    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static VerifyOtpMvpPresenter<VerifyOtpMvpView> providePresenter(ScreenModule module,
      VerifyOtpPresenter<VerifyOtpMvpView> presenter) {

    return c.a.d_2.a(module.bindVerifyOtpPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VerifyOtpMvpPresenter<VerifyOtpMvpView> providePresenterFromProvider(ScreenModule module,
      javax.a.a_2<VerifyOtpPresenter<VerifyOtpMvpView>> presenterProvider) {

    // The provider is queried again on every get(), so this factory itself never caches a
    // presenter between calls.
    return providePresenter(module, presenterProvider.b());
  }

  public static VerifyOtpPresenterFactory create(ScreenModule module,
      javax.a.a_2<VerifyOtpPresenter<VerifyOtpMvpView>> presenterProvider) {

    return new VerifyOtpPresenterFactory(module, presenterProvider);
  }

  public VerifyOtpMvpPresenter<VerifyOtpMvpView> get() {
    return providePresenterFromProvider(module, presenterProvider);
  }

  @Override
  public Object b() {
    return get();
  }
}
