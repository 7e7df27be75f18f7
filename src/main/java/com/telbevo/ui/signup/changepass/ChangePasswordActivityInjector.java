package com.telbevo.ui.signup.changepass;

/**
 * Assigns the package-visible presenter field. onCreate needs it set before attachView.
 */
public final class ChangePasswordActivityInjector {

  public static void setPresenter(ChangePasswordActivity instance,
                                  ChangePasswordMvpPresenter<ChangePasswordMvpView> presenter) {
    instance.presenter = presenter;
  }
}
