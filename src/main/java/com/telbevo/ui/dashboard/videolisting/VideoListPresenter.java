/*
 * Drives the video listing screen. loadVideos shows a loading indicator and requests the course
 * bundles with the stored access token on the io scheduler. It gathers every emitted course into
 * one list and delivers it on the ui scheduler to onVideosLoaded, or sends a failure to
 * handleVideosError. Both callbacks return early when no view is attached, so a result that
 * arrives after the view detaches is dropped. updateNotificationCount reads the count
 * synchronously from the data manager.
 */
package com.telbevo.ui.dashboard.videolisting;

import android.util.Log;

import com.androidnetworking.error.ANError;
import com.telbevo.data.DataManager;
import com.telbevo.data.model2.Course;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class VideoListPresenter <V extends VideoListMvpView>  extends BasePresenter<V> implements VideoListMvpPresenter<V> {


    private List<String> videoIds= new ArrayList<>();

    public VideoListPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }


    /**
     * The loading indicator is hidden for every error type, but only ANError failures reach
     * handleApiError, so other exceptions show the view nothing beyond the hidden indicator.
     */
    private void handleVideosError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        Log.e("VIDEOLISTPRESENTER","videolist throwable before hide load");
        getView().hideLoading();
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
            throwable.printStackTrace();
        }
    }


    /**
     * The received list is copied into a new ArrayList before it goes to the view, so the view
     * gets a list object separate from the one the stream emitted.
     */
    private void onVideosLoaded(List<Course> videos) throws Exception {

        if (!isViewAttached()) {
            return;
        }
        Log.e("VIDEOLISTPRESENTER","videolist subscribe before hide load");
        getView().hideLoading();
        List<Course> filteredVideos=new ArrayList<>();
        filteredVideos.addAll(videos);
        for (Course video : videos) {
        }
        getView().showVideoBundles(filteredVideos);
    }

    @Override
    public void loadVideos() {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoading();

        // The request key comes from the data manager. Success goes to onVideosLoaded,
        // failure to handleVideosError, and both hide the loading indicator.
        getCompositeDisposable().add(
                getDataManager().getBundles(getDataManager().getAccessToken())
                        .flatMap(Observable::fromIterable)
                        .toList()
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(videos -> onVideosLoaded(videos),
                                throwable -> handleVideosError((Throwable) throwable))
        );


    }

    /**
     * This method has no isViewAttached guard, unlike loadVideos, so callers should invoke it only
     * while a view is attached.
     */
    @Override
    public void updateNotificationCount() {
        // Passes the data manager's stored notification count straight to the view.
        getView().showNotificationCount(getDataManager().getNotificationCount());
    }
}
