/*
 * Receives each loaded batch of history items. An empty list is also how a failed load is
 * reported.
 */
package com.telbevo.ui.dashboard.drawer.history;

import com.telbevo.data.quiz.Answer2;
import com.telbevo.ui.base.MvpView;

import java.util.List;

public interface VitaminHistoryView extends MvpView {
    void showVitaminHistory(List<Answer2> vitaminHistory);
}
