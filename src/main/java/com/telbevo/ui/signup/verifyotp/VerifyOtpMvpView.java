/*
 * View contract for the OTP screen, adding nothing yet.
 */
package com.telbevo.ui.signup.verifyotp;

import com.telbevo.ui.base.MvpView;

public interface VerifyOtpMvpView extends MvpView {


}
