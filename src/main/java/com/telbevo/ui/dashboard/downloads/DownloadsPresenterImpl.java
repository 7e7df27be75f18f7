/*
 * Loads video details from the DataManager on the IO scheduler and delivers them on the UI
 * scheduler to the view's setVideos. It also reads the notification count for the bell badge. The
 * subscription is added to the composite disposable held by the base presenter. Results arriving
 * after the view has detached, or null lists, are dropped, and load errors are only logged.
 */
package com.telbevo.ui.dashboard.downloads;

import com.telbevo.data.DataManager;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoDetail;
import com.telbevo.utils.Logger;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

public class DownloadsPresenterImpl
        <V extends DownloadsView>
        extends BasePresenter<V>
        implements DownloadsPresenter<V> {

    private static final String TAG = "d";

    @Inject
    public DownloadsPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Runs on the UI scheduler, so calling setVideos here touches views on the main thread.
     */
    private void onSavedVideosLoaded(List<VideoDetail> videoDetail) throws Exception {
        if (!isViewAttached()) {
            return;
        }


        if (videoDetail != null) {
            getView().setVideos(videoDetail);
        }

    }

    @Override
    public void loadSavedVideos() {
        Logger.debug(TAG, "PLAYER_CALLBACK getSavedVideoDetails ");
        getCompositeDisposable().add(
                getDataManager().getVideoMediaList()
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(videoDetail -> onSavedVideosLoaded(videoDetail),
                                throwable -> Logger.debug(TAG, "getSavedVideoDetails failed " + throwable))
        );
    }

    @Override
    public void updateBellCount() {
        // Needs an attached view, because the count goes straight to getView(). The count is read
        // on the caller's thread.
        getView().setNotificationCount(getDataManager().getNotificationCount());
    }
}
