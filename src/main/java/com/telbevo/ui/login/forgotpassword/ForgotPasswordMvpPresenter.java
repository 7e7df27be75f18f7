package com.telbevo.ui.login.forgotpassword;

import com.telbevo.ui.base.MvpPresenter;

/**
 * Asks the server to e-mail a password reset link.
 */
public interface ForgotPasswordMvpPresenter<V extends ForgotPasswordMvpView> extends MvpPresenter<V> {

    void sendResetEmail(String email);
}
