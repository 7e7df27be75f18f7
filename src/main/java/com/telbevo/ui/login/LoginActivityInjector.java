/*
 * Static setter that assigns the activity's presenter field from outside the class.
 */
package com.telbevo.ui.login;

public final class LoginActivityInjector {
    public static void setPresenter(LoginActivity activity, LoginMvpPresenter<LoginMvpView> presenter) {
        activity.presenter = presenter;
    }
}
