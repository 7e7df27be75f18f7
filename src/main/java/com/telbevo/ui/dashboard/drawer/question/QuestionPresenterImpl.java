/*
 * Presenter for the daily-question screen. It loads the latest question, submits answers for a
 * bundle and fetches video playback parameters, each as an asynchronous data-manager request run
 * on the io scheduler, with results delivered on the ui scheduler. Each public entry does nothing
 * when no view is attached; otherwise it shows loading and adds the subscription to the composite
 * disposable. Success handlers hide loading and pass the response to the view. Error handlers hide
 * loading and hand ANError failures to handleApiError. A loaded question's record id is stored
 * through the data manager as the last pearl id.
 */
package com.telbevo.ui.dashboard.drawer.question;

import android.util.Log;

import com.telbevo.data.DataManager;
import com.telbevo.data.model2.Playback;
import com.telbevo.data.quiz.Answer;
import com.telbevo.data.quiz.Answer2;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class QuestionPresenterImpl<V extends QuestionView> extends BasePresenter<V> implements QuestionPresenter<V> {
    private List<String> items = new ArrayList<>();

    public QuestionPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    private static final String TAG = "d";


    /**
     * Runs on the ui scheduler. The attachment check covers a view that detached while the request
     * was in flight.
     */
    private void onVideoParamsLoaded(Playback response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().onVideoParamsReceived(response);
    }

    private void onAnswerSubmitted(Answer response) throws Exception {
        Log.e(TAG, "bundleList  :" + response);
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().onDailyQuestionSubmitted(response);
    }

    /**
     * The response goes to the view before the null check, so the view also receives a null
     * question. Only a non-null response updates the stored last pearl id, and only while a view
     * is attached.
     */
    private void onItemLoaded(Answer2 response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().onQuestionLoaded(response);
        if (response != null) {
            getDataManager().setLastPearlId(response.getRecordId());
        }
    }

    /**
     * Only throwables of type com.androidnetworking.error.ANError go on to handleApiError. Any other
     * throwable only hides the loading state.
     */
    private void handleVideoParamsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        if (throwable instanceof com.androidnetworking.error.ANError) {
            com.androidnetworking.error.ANError errorBody = (com.androidnetworking.error.ANError) throwable;
            handleApiError(errorBody);
        }
    }

    /**
     * Logs the failure before the attachment check, so the error is recorded even when no view
     * remains to update.
     */
    private void handleSubmitError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        Log.e(TAG, "bundleList throwable :" + throwable.getMessage());

        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();

        if (throwable instanceof com.androidnetworking.error.ANError) {
            com.androidnetworking.error.ANError anError = (com.androidnetworking.error.ANError) throwable;
            handleApiError(anError);
        }
    }

    /**
     * Unlike the other error paths, this one also calls onQuestionLoaded(null), so the view must accept
     * null here.
     */
    private void handleLoadErrorAndClear(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        Log.e(TAG, "bundleList throwable :" + throwable.getMessage());
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().onQuestionLoaded(null);

        if (throwable instanceof com.androidnetworking.error.ANError) {
            com.androidnetworking.error.ANError errorBody = (com.androidnetworking.error.ANError) throwable;
            handleApiError(errorBody);
        }
    }


    @Override
    public void loadVideoParams(String bundleId) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        // The access token is read when the request is built, not later when it runs on the io
        // scheduler.
        getCompositeDisposable().add(getDataManager().getOtp(getDataManager().getAccessToken(), bundleId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onVideoParamsLoaded, this::handleVideoParamsError));
    }

    @Override
    public void submitAnswer(String bundleId, List<String> questionList) {
        if (!isViewAttached()) {
            return;
        }
        String encode = "" + questionList;
        getView().showLoading();
        // The answer list is passed to checkPearl as given. Its result reaches onAnswerSubmitted,
        // and failures reach handleSubmitError.
        getCompositeDisposable().add(getDataManager().checkPearl(getDataManager().getAccessToken(), bundleId, questionList)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onAnswerSubmitted, this::handleSubmitError));
    }

    @Override
    public void loadDailyQuestion() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        // Needs no bundle id. The result flows through onItemLoaded, which also saves the returned
        // record id.
        getCompositeDisposable().add(getDataManager().getLatestPearl(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onItemLoaded, this::handleLoadErrorAndClear));
    }
}
