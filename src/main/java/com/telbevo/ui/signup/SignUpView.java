package com.telbevo.ui.signup;

import com.telbevo.data.form.Form;
import com.telbevo.ui.base.MvpView;

/**
 * openDailyQuestionScreen runs after device registration succeeds, and fetchFcmToken runs after the form is
 * accepted.
 */
public interface SignUpView extends MvpView {
    void showFields(Form form);

    void openDailyQuestionScreen();

    void fetchFcmToken();
}
