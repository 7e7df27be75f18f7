package com.telbevo.ui.dashboard.drawer.question;

import com.telbevo.data.network.model.question.Question;
import com.telbevo.data.network.model.question.SubmitResponse;
import com.telbevo.data.network.model.video.VideoParams;
import com.telbevo.ui.base.MvpView;

/**
 * Callbacks the presenter uses to push loaded questions, submit results and video details to the
 * screen.
 */
public interface QuestionView extends MvpView {
    void onDailyQuestionSubmitted(SubmitResponse difficulty);
    void onQuestionLoaded(Question question);
    void onVideoParamsReceived(VideoParams video);
    void showOptionResult(int optionId);

}
