package com.telbevo.ui.login;

import com.telbevo.ui.base.MvpView;

public interface LoginMvpView extends MvpView {

    /**
     * requestDeviceToken follows a successful login, and onRetry follows the token registration.
     */
    void onRetry();
    void requestDeviceToken();
}
