/*
 * Presenter contract for the question screen: loading video parameters and the daily question, and
 * submitting the chosen options for a content id.
 */
package com.telbevo.ui.dashboard.drawer.question;

import com.telbevo.ui.base.MvpPresenter;

import java.util.List;

public interface QuestionPresenter<V extends QuestionView> extends  MvpPresenter<V> {
    void loadVideoParams(String videoui);
    void submitAnswer(String contentId,List<String> selectedOptions);
    void loadDailyQuestion();

}
