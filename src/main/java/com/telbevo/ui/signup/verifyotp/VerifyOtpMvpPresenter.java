/*
 * Presenter contract for the OTP screen, adding nothing yet.
 */
package com.telbevo.ui.signup.verifyotp;

import com.telbevo.ui.base.MvpPresenter;

public interface VerifyOtpMvpPresenter<V extends VerifyOtpMvpView> extends MvpPresenter<V> {

}
