/*
 * Callbacks through which the presenter shows a question, possibly null, and the notification
 * count.
 */
package com.telbevo.ui.dashboard.dailyquestion;

import com.telbevo.data.quiz.Answer2;
import com.telbevo.ui.base.MvpView;

public interface DailyQuestionView extends MvpView {
    void showQuestion(Answer2 question);

    void setNotificationCount(int notificationCount);
}
