package com.telbevo.di.module;

import c.a.b_2;
import c.a.d_2;

import com.telbevo.ui.signup.SignUpPresenter;
import com.telbevo.ui.signup.SignUpPresenterImpl;
import com.telbevo.ui.signup.SignUpView;

import javax.a.a_2;

/**
 * Exposes SignUpPresenterImpl under the SignUpPresenter interface type through
 * ScreenModule.bindSignUpPresenter.
 */
public final class SignUpPresenterFactory implements b_2<SignUpPresenter<SignUpView>> {
  private final ScreenModule module;

  private final a_2<SignUpPresenterImpl<SignUpView>> presenterProvider;

  public SignUpPresenterFactory(
      ScreenModule module, a_2<SignUpPresenterImpl<SignUpView>> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  public static SignUpPresenter<SignUpView> proxyBindSignUpPresenter(
      ScreenModule instance, SignUpPresenterImpl<SignUpView> presenter) {
    return d_2.a(
        instance.bindSignUpPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Reads the implementation from presenterProvider on every call, then passes it to the module
   * binding.
   */
  public static SignUpPresenter<SignUpView> proxyBindSignUpPresenter(
      ScreenModule instance, a_2<SignUpPresenterImpl<SignUpView>> presenterProvider) {
    return proxyBindSignUpPresenter(instance, presenterProvider.b());
  }

  public static SignUpPresenterFactory create(
      ScreenModule module, a_2<SignUpPresenterImpl<SignUpView>> presenterProvider) {
    return new SignUpPresenterFactory(module, presenterProvider);
  }

  /**
   * Nothing is cached in this factory, so each get() repeats both the provider read and the
   * binding.
   */
  public SignUpPresenter<SignUpView> get() {
    return proxyBindSignUpPresenter(module, presenterProvider);
  }

  @Override
  public Object b() {
    return get();
  }
}
