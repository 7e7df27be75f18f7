/*
 * Presenter contract for the change-password screen: submit the password entries and refresh the
 * badge count.
 */
package com.telbevo.ui.signup.changepass;

import com.telbevo.ui.base.MvpPresenter;

public interface ChangePasswordMvpPresenter<V extends ChangePasswordMvpView> extends MvpPresenter<V> {

  public void changePassword(String oldPass, String newPass, String confirmPass);

  void fetchNotificationCount();
}
