/*
 * Presenter for the offline video player. Each load method builds an RxJava chain from the
 * DataManager, subscribes on the io scheduler, delivers results on the ui scheduler and adds the
 * subscription to the shared CompositeDisposable. Success callbacks hand lists or ids to the view.
 * Error callbacks pass only ANError instances to handleApiError and drop any other throwable. Save
 * methods write through the DataManager on the calling thread and then start the matching load:
 * saveVideoTimings ends in showVideos, saveLessons in showLessons, and cacheVideoIndexes in
 * showVideoIndexes.
 */
package com.telbevo.ui.dashboard.downloads.offlineplayer;

import com.google.gson.Gson;
import com.telbevo.data.DataManager;
import com.telbevo.data.model2.Result;
import com.telbevo.data.model2.VideoResponse;
import com.telbevo.data.model2.VideoSeek;
import com.telbevo.data.model2.VideoTimings;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.ui.dashboard.videolisting.videodetails.SegmentTime;
import com.telbevo.ui.dashboard.videolisting.videodetails.VideoSpeed;
import com.telbevo.utils.Logger;
import com.telbevo.utils.rx.SchedulerProvider;

import com.androidnetworking.error.ANError;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

public class OfflineVideoPlayerPresenterImpl<V extends OfflineVideoPlayerView> extends BasePresenter<V>
        implements OfflineVideoPlayerPresenter<V> {

    private static final String TAG = "d";


    public OfflineVideoPlayerPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider,
                                           CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadLastPosition(String lastVideoId) {
        // With no view attached the method returns early, so no loading indicator is shown and no
        // request is made.
        if (!isViewAttached()) {
            return;
        }
        // showVideoId hides this indicator on success, and handleViewError hides it on failure.
        getView().showLoading();
        getCompositeDisposable().add(getDataManager().getLastPosition(getDataManager().getAccessToken(), lastVideoId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> showVideoId(response),
                        throwable -> handleViewError(throwable)));
    }

    @Override
    public void updatePlaybackTime(String mediaKey, List<SegmentTime> videoTimings) {
        // size() is called before any request is sent, so the segment list must be non-null.
        Logger.debug(TAG, "PLAYER_CALLBACK" + " updatePlaybackTime" + " :videoTimingssize : " + videoTimings.size());

        // Sends the stored access token, the segment list and the media key. The result goes to
        // handlePlaybackTime and any failure goes to handlePlaybackTimeError.
        getCompositeDisposable().add(getDataManager().updatePlaybackTime(getDataManager().getAccessToken(),
                videoTimings, mediaKey)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> handlePlaybackTime(response),
                        throwable -> handlePlaybackTimeError(throwable)));
    }


    @Override
    public void saveVideoTimings(List<VideoTimings> videoTimings) {
        // The timings are handed to the DataManager on the calling thread. loadOfflineVideos then
        // reads back all stored timings for showVideos.
        getDataManager().saveVideoTimings(videoTimings);
        loadOfflineVideos();
    }

    @Override
    public void loadOfflineVideos() {
        getCompositeDisposable().add(getDataManager().getOfflineTimings()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(videoTimings -> displayVideos(videoTimings), throwable -> handleIndexesError(throwable)));

    }

    @Override
    public void loadTopics(final String topicId) {
        // Flattens the stored list into single items and keeps those whose media id equals topicId
        // and that hold at least one timing. It then regroups them into one list for
        // showOfflineVideos. Example: items with media ids A (2 timings), A (0 timings) and B (1
        // timing), with topicId A, give a list holding only the first item. If nothing matches,
        // toList still emits an empty list.
        getCompositeDisposable().add(getDataManager().getOfflineTimings()
                .flatMap((Function<List<VideoTimings>, ObservableSource<VideoTimings>>) Observable::fromIterable)
                .filter((Predicate<VideoTimings>) videoTimings -> matchesTopicId(topicId, videoTimings))
                .filter((Predicate<VideoTimings>) videoTimings -> syncTimingItem(videoTimings))
                .toList()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(videoTimings -> displayOfflineVideos(videoTimings), throwable -> handleTopicsError(throwable)));

    }

    @Override
    public void saveLessons(List<VideoSeek> lessons) {
        getDataManager().saveVideoSeeks(lessons);
        // Lessons are stored first, and loadVideoIndexes then reads the stored VideoSeek list back
        // for showLessons.
        loadVideoIndexes();
    }

    @Override
    public void cacheVideoIndexes(List<VideoSpeed> videoSpeeds) {
        getDataManager().saveVideoSpeeds(videoSpeeds);
        // The speeds are stored, and loadAllTopics then reads the stored VideoSpeed list back for
        // showVideoIndexes.
        loadAllTopics();
    }

    @Override
    public void loadVideoIndexes() {
        // Unlike the other loaders, its success path (displayLessons) does not touch the loading
        // indicator.
        getCompositeDisposable().add(getDataManager().getVideoSeeks()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(lessons -> displayLessons(lessons), throwable -> handleLessonsError(throwable)));

    }

    @Override
    public void loadAllTopics() {
        getCompositeDisposable().add(getDataManager().getVideoSpeeds()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(videoTimings -> displayVideoIndexes(videoTimings), throwable -> handleIgnoredError(throwable)));

    }


    /**
     * Runs on the ui scheduler and checks the view again, because the view may have detached while
     * the request was in flight.
     */
    private void showVideoId(VideoResponse response) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().showLastPlayedPosition(response.getVideoId());
    }


    /**
     * Hides the loading indicator even though updatePlaybackTime never shows one. A non-null
     * result is serialized with Gson only for the debug log.
     */
    private void handlePlaybackTime(Result response) throws Exception {
        getView().hideLoading();
        if (response != null) {
            String json = new Gson().toJson(response);
            Logger.debug(TAG, "PLAYER_CALLBACK" + " updatePlaybackTime" + " :response : " + json);
        }
        if (response.getSuccess()) {
        }
    }

    /**
     * Error path of loadAllTopics. Like the other handlers below, it passes only ANError on to
     * handleApiError and does not notify the view of any other throwable.
     */
    private void handleIgnoredError(Throwable throwable) throws Exception {
        if (throwable instanceof ANError) {
            ANError apiException = (ANError) throwable;
            handleApiError(apiException);
        }
    }

    /**
     * loadTopics uses this filter to keep only items with at least one timing, so
     * getVideoTimings() must return a non-null list.
     */
    private static boolean syncTimingItem(VideoTimings item) throws Exception {
        return item.getVideoTimings().size() > 0;
    }

    /**
     * Calls equals on the item's media id, so that id must be non-null. A null topicId simply
     * matches nothing.
     */
    private static boolean matchesTopicId(String topicId, VideoTimings videoTimings) throws Exception {
        return videoTimings.getMediaId().equals(topicId);
    }

    private void handleLessonsError(Throwable throwable) throws Exception {
        if (throwable instanceof ANError) {
            ANError apiException = (ANError) throwable;
            handleApiError(apiException);
        }
    }

    private void handleTopicsError(Throwable throwable) throws Exception {
        if (throwable instanceof ANError) {
            ANError apiException = (ANError) throwable;
            handleApiError(apiException);
        }
    }

    private void handleIndexesError(Throwable throwable) throws Exception {
        if (throwable instanceof ANError) {
            ANError apiException = (ANError) throwable;
            handleApiError(apiException);
        }
    }

    /**
     * Success path of loadTopics; it hides the loading indicator before showing the filtered list.
     */
    private void displayOfflineVideos(List<VideoTimings> videoTimingsAll) throws Exception {
        getView().hideLoading();
        getView().showOfflineVideos(videoTimingsAll);
    }

    private void displayLessons(List<VideoSeek> lessons) throws Exception {
        getView().showLessons(lessons);
    }

    /**
     * Success path of loadOfflineVideos, and therefore also the last step of saveVideoTimings.
     */
    private void displayVideos(List<VideoTimings> videoTimingsAll) throws Exception {
        getView().hideLoading();
        getView().showVideos(videoTimingsAll);

    }

    private void handlePlaybackTimeError(Throwable throwable) throws Exception {
        if (throwable instanceof ANError) {
            ANError apiException = (ANError) throwable;
            handleApiError(apiException);
        }
    }

    /**
     * Success path of loadAllTopics, and therefore also the last step of cacheVideoIndexes.
     */
    private void displayVideoIndexes(List<VideoSpeed> videoSpeeds) throws Exception {
        getView().hideLoading();
        getView().showVideoIndexes(videoSpeeds);
    }

    /**
     * The only error handler that hides the loading indicator shown by loadLastPosition. It first
     * checks that the view is still attached.
     */
    private void handleViewError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        if (throwable instanceof ANError) {
            ANError apiException = (ANError) throwable;
            handleApiError(apiException);
        }
    }

}
