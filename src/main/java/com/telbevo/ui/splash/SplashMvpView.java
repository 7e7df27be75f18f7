/*
 * Callbacks the presenter uses to open the login or daily-question screen.
 */
package com.telbevo.ui.splash;

import com.telbevo.ui.base.MvpView;

public interface SplashMvpView extends MvpView{
    void openLoginScreen();
    void openDailyQuestionScreen();
}
