/*
 * Supplies the VerifyOtp presenter typed as VerifyOtpMvpPresenter. get() fetches a
 * VerifyOtpPresenter from the stored provider, passes it to the module's bindVerifyOtpPresenter,
 * and returns the result once checkNotNull confirms it is not null.
 */
package com.telbevo.di.module;

import com.telbevo.ui.signup.verifyotp.VerifyOtpMvpPresenter;
import com.telbevo.ui.signup.verifyotp.VerifyOtpMvpView;
import com.telbevo.ui.signup.verifyotp.VerifyOtpPresenter;

public final class VerifyOtpPresenterFactory
    implements
        dagger.internal.Factory<VerifyOtpMvpPresenter<VerifyOtpMvpView>> {
  private final ScreenModule module;

  private final javax.inject.Provider<VerifyOtpPresenter<VerifyOtpMvpView>> presenterProvider;

  public VerifyOtpPresenterFactory(ScreenModule module,
      javax.inject.Provider<VerifyOtpPresenter<VerifyOtpMvpView>> presenterProvider) {

    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static VerifyOtpMvpPresenter<VerifyOtpMvpView> providePresenter(ScreenModule module,
      VerifyOtpPresenter<VerifyOtpMvpView> presenter) {

    // Fails with a NullPointerException carrying the fixed message when the module returns null.
    // Because the bind method returns its argument, that happens when the presenter passed in is
    // null.
    return dagger.internal.Preconditions.checkNotNull(module.bindVerifyOtpPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VerifyOtpMvpPresenter<VerifyOtpMvpView> providePresenterFromProvider(ScreenModule module,
      javax.inject.Provider<VerifyOtpPresenter<VerifyOtpMvpView>> presenterProvider) {

    // Calls presenterProvider.get() on every call, before the module is touched, so a failing
    // provider throws before bindVerifyOtpPresenter runs. The factory caches nothing and leaves
    // any reuse to the provider.
    return providePresenter(module, presenterProvider.get());
  }

  public static VerifyOtpPresenterFactory create(ScreenModule module,
      javax.inject.Provider<VerifyOtpPresenter<VerifyOtpMvpView>> presenterProvider) {

    return new VerifyOtpPresenterFactory(module, presenterProvider);
  }

  public VerifyOtpMvpPresenter<VerifyOtpMvpView> get() {
    return providePresenterFromProvider(module, presenterProvider);
  }

}
