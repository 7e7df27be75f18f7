/*
 * Operations the daily-question screen calls on its presenter, which reports back through a
 * DailyQuestionView.
 */
package com.telbevo.ui.dashboard.dailyquestion;

import com.telbevo.ui.base.MvpPresenter;

public interface DailyQuestionPresenter<V extends DailyQuestionView> extends MvpPresenter<V> {
    void onOptionSelected(int selectedOption);

    void fetchQuestion();

    void refreshNotificationCount();
}
