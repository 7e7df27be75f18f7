/*
 * Loads the latest pearl for the stored access token and hands it to the attached view.
 * fetchQuestion shows loading and subscribes to getLatestPearl on the io scheduler, with results
 * observed on the ui scheduler. Success goes to showQuestionData and failure to
 * handleQuestionError. Both hide loading and call showQuestion, with null on failure. The
 * subscription is added to the composite disposable.
 */
package com.telbevo.ui.dashboard.dailyquestion;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.telbevo.data.DataManager;
import com.telbevo.data.quiz.Answer2;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class DailyQuestionPresenterImpl<V extends DailyQuestionView> extends BasePresenter<V> implements DailyQuestionPresenter<V> {

    private static final String TAG = "d";
    private List<String> bundleIds = new ArrayList<>();


    public DailyQuestionPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    private void showQuestionData(Answer2 question) throws Exception {
        // The view may have detached while the request ran; in that case the result is dropped.
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().showQuestion(question);
    }
    private void handleQuestionError(Throwable error) throws Exception {
        error.printStackTrace();
        Log.e(TAG, "bundleList throwable :" + error.getMessage());
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        // Null puts the screen into its no-question state; ANError failures are then also passed
        // to handleApiError.
        getView().showQuestion(null);
        if (error instanceof ANError) {
            handleApiError((ANError) error);
        }
    }
    @Override
    public void onOptionSelected(int position) {


    }




    @Override
    public void fetchQuestion() {
        if (!isViewAttached()) {
            return;
        }
        // Logs only whether a token is present, not the token itself.
        Log.e(TAG, "Access Token present :" + (getDataManager().getAccessToken() != null));
        getView().showLoading();
        getCompositeDisposable().add(getDataManager().getLatestPearl(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(question -> showQuestionData(question), throwable -> handleQuestionError(throwable)));
    }

    @Override
    public void refreshNotificationCount() {
        getView().setNotificationCount(getDataManager().getNotificationCount());
    }
}
