/*
 * Callbacks the change-password presenter makes: badge count and success.
 */
package com.telbevo.ui.signup.changepass;

import com.telbevo.ui.base.MvpView;

public interface ChangePasswordMvpView extends MvpView {

  public void setNotificationCount(int count);

  public void onPasswordChanged();


}
