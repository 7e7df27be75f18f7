/*
 * Fetches playback credentials for a login id and delivers them to the attached view. loadPlayback
 * shows a loading state, requests getOtp from the data manager with the stored access token on the
 * IO scheduler, and observes the result on the UI scheduler. The success and error handlers both
 * check again that a view is attached, because it can detach while the request is in flight, and
 * then hide the loading state.
 */
package com.telbevo.ui.dashboard.drawer.history.video;

import com.androidnetworking.error.ANError;
import com.telbevo.data.DataManager;
import com.telbevo.data.model2.Playback;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VideoHistoryPresenterImpl<V extends VideoHistoryView> extends BasePresenter<V> implements VideoHistoryPresenter<V> {

    private static final String TAG = "e";

    private List<String> videoIds = new ArrayList<>();

    @Inject
    public VideoHistoryPresenterImpl(DataManager dataManager,
                                     SchedulerProvider schedulerProvider,
                                     io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    private void handlePlayback(Playback playback) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().onPlaybackReceived(playback);
    }

    private void handleError(Throwable error) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        // Only networking errors reach handleApiError; any other failure just clears the loading
        // state.
        if (error instanceof ANError) {
            handleApiError((ANError) error);
        }
    }

    @Override
    public void loadPlayback(String loginId) {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();
        // The subscription joins the composite disposable so it can be disposed together with the
        // presenter's other work.
        getCompositeDisposable().add(getDataManager().getOtp(getDataManager().getAccessToken(), loginId)
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(playback -> this.handlePlayback(playback),
                    error -> this.handleError((Throwable) error)));
    }
}
