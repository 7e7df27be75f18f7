package com.telbevo.ui.login.forgotpassword;

import com.telbevo.ui.base.MvpView;

public interface ForgotPasswordMvpView extends MvpView {

    /**
     * Called once the server has taken the reset request.
     */
    void onResetEmailSent();
}
