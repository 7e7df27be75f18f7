/*
 * Supplies the SignUpPresenter interface by resolving the SignUpPresenterImpl provider and handing
 * the result to ScreenModule.bindSignUpPresenter, so callers get the implementation typed as its
 * interface.
 */
package com.telbevo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.telbevo.ui.signup.SignUpPresenter;
import com.telbevo.ui.signup.SignUpPresenterImpl;
import com.telbevo.ui.signup.SignUpView;

import javax.inject.Provider;

public final class SignUpPresenterFactory implements Factory<SignUpPresenter<SignUpView>> {
  private final ScreenModule module;

  private final Provider<SignUpPresenterImpl<SignUpView>> presenterProvider;

  public SignUpPresenterFactory(
      ScreenModule module, Provider<SignUpPresenterImpl<SignUpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * A null result from the module throws NullPointerException with the message below instead of
   * being returned.
   */
  public static SignUpPresenter<SignUpView> proxyBindSignUpPresenter(
      ScreenModule instance, SignUpPresenterImpl<SignUpView> presenter) {
    return Preconditions.checkNotNull(
        instance.bindSignUpPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Calls presenterProvider.get() on every use, so whether the presenter is shared or new depends
   * on that provider.
   */
  public static SignUpPresenter<SignUpView> proxyBindSignUpPresenter(
      ScreenModule instance, Provider<SignUpPresenterImpl<SignUpView>> presenterProvider) {
    return proxyBindSignUpPresenter(instance, presenterProvider.get());
  }

  /**
   * Equivalent to the constructor; it only stores its arguments.
   */
  public static SignUpPresenterFactory create(
      ScreenModule module, Provider<SignUpPresenterImpl<SignUpView>> presenterProvider) {
    return new SignUpPresenterFactory(module, presenterProvider);
  }

  public SignUpPresenter<SignUpView> get() {
    return proxyBindSignUpPresenter(module, presenterProvider);
  }

}
