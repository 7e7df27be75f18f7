/*
 * Assigns the given presenter straight into the activity's presenter field, replacing any already
 * set.
 */
package com.telbevo.ui.login.forgotpassword;

public final class ForgotPasswordInjector {
    public static void injectPresenter(ForgotPasswordActivity activity,
            ForgotPasswordMvpPresenter<ForgotPasswordMvpView> presenter) {
        activity.presenter = presenter;
    }
}
