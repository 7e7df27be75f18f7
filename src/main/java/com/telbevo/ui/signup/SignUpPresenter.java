package com.telbevo.ui.signup;

import com.telbevo.ui.base.MvpPresenter;

import java.util.Map;

/**
 * sendDeviceToken registers the device with an FCM token, submitForm sends the collected fields, and
 * loadFields fetches the form.
 */
public interface SignUpPresenter<V extends SignUpView> extends MvpPresenter<V> {

    void sendDeviceToken(String fcmToken);

    void submitForm(Map<String, String> fieldsMap);

    void loadFields();
}
