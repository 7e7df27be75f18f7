package com.telbevo.ui.dashboard.drawer.question;

import com.telbevo.data.model2.Playback;
import com.telbevo.data.quiz.Answer;
import com.telbevo.data.quiz.Answer2;
import com.telbevo.ui.base.MvpView;

/**
 * Callbacks the presenter uses to push loaded questions, submit results and video details to the
 * screen.
 */
public interface QuestionView extends MvpView {
    void onDailyQuestionSubmitted(Answer difficulty);
    void onQuestionLoaded(Answer2 question);
    void onVideoParamsReceived(Playback video);
    void showOptionResult(int optionId);

}
