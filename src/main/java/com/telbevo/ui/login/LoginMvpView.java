package com.telbevo.ui.login;

import com.telbevo.ui.base.MvpView;

public interface LoginMvpView extends MvpView {

    /**
     * requestDeviceToken follows a successful login, and openDailyQuestionScreen follows the token registration.
     */
    void openDailyQuestionScreen();
    void requestDeviceToken();
}
