/*
 * Presenter operations that the login screen calls: starting a login with credentials, and
 * registering the device token fetched after a successful login.
 */
package com.telbevo.ui.login;

import com.telbevo.ui.base.MvpPresenter;

public interface LoginMvpPresenter<V extends LoginMvpView> extends MvpPresenter<V> {

    void sendDeviceToken(String deviceToken);

    void login(String username, String password);
}
