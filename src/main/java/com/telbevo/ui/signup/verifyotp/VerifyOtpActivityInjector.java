/*
 * Sets the activity's package-private presenter field directly.
 */
package com.telbevo.ui.signup.verifyotp;

public final class VerifyOtpActivityInjector {

  public static void setPresenter(VerifyOtpActivity instance,
                                  VerifyOtpMvpPresenter<VerifyOtpMvpView> presenter) {
    instance.presenter = presenter;
  }
}
