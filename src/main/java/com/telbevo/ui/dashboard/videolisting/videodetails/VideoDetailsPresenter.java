/*
 * Runs each data request of the video details screen as an Rx chain subscribed on the io scheduler
 * and observed on the ui scheduler, and adds each subscription to the CompositeDisposable passed
 * in. Most load methods show loading first; the matching success handler hides it and passes the
 * data to one view method. Error handlers forward only ANError to handleApiError. The save methods
 * write through DataManager, then re-read the cached list so the view shows what was stored.
 * Network requests pass the access token held by DataManager.
 */
package com.telbevo.ui.dashboard.videolisting.videodetails;

import com.telbevo.data.DataManager;
import com.telbevo.data.model2.Playback;
import com.telbevo.data.model2.Result;
import com.telbevo.data.model2.VideoMedia;
import com.telbevo.data.model2.VideoResponse;
import com.telbevo.data.model2.VideoTimings;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.Logger;
import com.telbevo.utils.rx.SchedulerProvider;

import java.util.List;

public class VideoDetailsPresenter<V extends VideoDetailsMvpView> extends BasePresenter<V> implements VideoDetailsMvpPresenter<V> {

    public VideoDetailsPresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
	super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadVideoDetails(String videoId) {
	// With no attached view the request is never started.
	if (!isViewAttached())
	    return;

	getView().showLoading();

	getCompositeDisposable().add(getDataManager()
		.getOtp(getDataManager().getAccessToken(), videoId)
		.subscribeOn(getSchedulerProvider().io())
		.observeOn(getSchedulerProvider().ui())
		.subscribe(this::onVideoInfoLoaded, this::handleUpdateError));
    }

    @Override
    public void updatePlaybackTime(String videoId, List<SegmentTime> videoTimings) {

	// A null list throws here, before any request is made.
	Logger.debug("VideoDetailsPresenter", "PLAYER_CALLBACK " + "updatePlaybackTime :" + "videoTimingssize : " + videoTimings.size());

	// Runs with no view check and no loading indicator.
	getCompositeDisposable().add(getDataManager()
		.updatePlaybackTime(getDataManager().getAccessToken(), videoTimings, videoId)
		.subscribeOn(getSchedulerProvider().io())
		.observeOn(getSchedulerProvider().ui())
		.subscribe(this::onTimeUpdated, this::handleTimeError));
    }

    @Override
    public void saveVideoDetails(List<VideoDetail> progress) {
	if (!isViewAttached())
	    return;

	getView().showLoading();

	getCompositeDisposable().add(getDataManager()
		.saveVideoMediaList(progress)
		.subscribeOn(getSchedulerProvider().io())
		.observeOn(getSchedulerProvider().ui())
		.subscribe(this::onSyncComplete, this::handleProgressError));
    }

    @Override
    public void loadVideoIndexes() {
	if (!isViewAttached())
	    return;

	getView().showLoading();

	// The stored list goes to showTopicProgress through onTopicProgressLoaded.
	getCompositeDisposable().add(getDataManager()
		.getVideoMediaList()
		.subscribeOn(getSchedulerProvider().io())
		.observeOn(getSchedulerProvider().ui())
		.subscribe(this::onTopicProgressLoaded, this::handleMetadataError));

    }

    @Override
    public void loadTopicDetails(String topicUrl) {

	if (!isViewAttached())
	    return;

	getView().showLoading();

	// The result goes to showResumeTime with the response's last position.
	getCompositeDisposable().add(getDataManager()
		.getLastPosition(getDataManager().getAccessToken(), topicUrl)
		.subscribeOn(getSchedulerProvider().io())
		.observeOn(getSchedulerProvider().ui())
		.subscribe(this::onVideoLoaded, this::handleIndexError));
    }

    @Override
    public void saveTopics(List<VideoTimings> timings) {

	// The reload starts only after saveVideoTimings returns.
	getDataManager().saveVideoTimings(timings);
	loadCachedTopics();
    }

    @Override
    public void loadCachedTopics() {
	// Shows no loading indicator, though onTopicsLoaded still calls hideLoading.
	getCompositeDisposable().add(getDataManager()
		.getOfflineTimings()
		.subscribeOn(getSchedulerProvider().io())
		.observeOn(getSchedulerProvider().ui())
		.subscribe(this::onTopicsLoaded, this::handleTopicsError));
    }

    @Override
    public void loadVideoMetadata(String videoId) {

	if (!isViewAttached())
	    return;

	getView().showLoading();

	getCompositeDisposable().add(getDataManager()
		.getVideo(getDataManager().getAccessToken(), videoId)
		.subscribeOn(getSchedulerProvider().io())
		.observeOn(getSchedulerProvider().ui())
		.subscribe(this::onMetadataLoaded, this::handleVideoError));
    }

    @Override
    public void saveVideoIndexes(List<VideoSpeed> indexes) {
	// The reload starts only after saveVideoSpeeds returns.
	getDataManager().saveVideoSpeeds(indexes);
	refreshVideoIndexes();
    }

    @Override
    public void refreshVideoIndexes() {
	getCompositeDisposable().add(getDataManager()
		.getVideoSpeeds()
		.subscribeOn(getSchedulerProvider().io())
		.observeOn(getSchedulerProvider().ui())
		.subscribe(this::onIndexesLoaded, this::handleIgnoredError));
    }

    /**
     * Success path of loadTopicDetails; the Long passed to showResumeTime is the response's
     * getVideoId().
     */
    private void onVideoLoaded(VideoResponse video) throws Exception {
	if (!isViewAttached())
	    return;

	getView().hideLoading();
	getView().showResumeTime(video.getVideoId());
    }

    /**
     * Success path of loadVideoDetails.
     */
    private void onVideoInfoLoaded(Playback playback) throws Exception {

	if (!isViewAttached())
	    return;

	getView().hideLoading();
	getView().showVideoDetails(playback);
    }

    /**
     * Runs on the ui scheduler once the server answers the segment update, and hides loading
     * without checking for a view.
     */
    private void onTimeUpdated(Result result) throws Exception {

	getView().hideLoading();

	if (result.getSuccess()) {

	}
    }

    /**
     * Success path of loadVideoMetadata.
     */
    private void onMetadataLoaded(VideoMedia video) throws Exception {

	if (!isViewAttached())
	    return;

	getView().hideLoading();
	getView().showVideoMetadata(video);
    }

    /**
     * Hides loading. Only errors of type com.androidnetworking.error.ANError reach handleApiError; any
     * other error is dropped.
     */
    private void handleVideoError(Throwable error) throws Exception {

	if (!isViewAttached())
	    return;

	getView().hideLoading();

	if (error instanceof com.androidnetworking.error.ANError) {
	    handleApiError((com.androidnetworking.error.ANError) error);
	}
    }

    /**
     * Error path of loadVideoDetails.
     */
    private void handleUpdateError(Throwable error) throws Exception {
	if (!isViewAttached())
	    return;

	getView().hideLoading();
	if (error instanceof com.androidnetworking.error.ANError) {
	    handleApiError((com.androidnetworking.error.ANError) error);
	}
    }

    /**
     * Error path of loadVideoIndexes.
     */
    private void handleMetadataError(Throwable error) throws Exception {

	if (!isViewAttached())
	    return;

	getView().hideLoading();

	if (error instanceof com.androidnetworking.error.ANError) {
	    handleApiError((com.androidnetworking.error.ANError) error);
	}
    }

    /**
     * Success path of loadVideoIndexes.
     */
    private void onTopicProgressLoaded(List<VideoDetail> timings) throws Exception {

	if (!isViewAttached())
	    return;

	getView().hideLoading();
	getView().showTopicProgress(timings);
    }

    /**
     * Error path of saveVideoDetails.
     */
    private void handleProgressError(Throwable error) throws Exception {

	if (!isViewAttached())
	    return;

	getView().hideLoading();

	if (error instanceof com.androidnetworking.error.ANError) {
	    handleApiError((com.androidnetworking.error.ANError) error);
	}
    }

    /**
     * Success path of loadCachedTopics and of saveTopics; it has no attached-view check.
     */
    private void onTopicsLoaded(List<VideoTimings> timings) throws Exception {

	getView().hideLoading();
	getView().showTopics(timings);
    }

    /**
     * Error path of loadTopicDetails.
     */
    private void handleIndexError(Throwable error) throws Exception {
	if (!isViewAttached())
	    return;

	getView().hideLoading();

	if (error instanceof com.androidnetworking.error.ANError) {
	    handleApiError((com.androidnetworking.error.ANError) error);
	}
    }

    /**
     * Success path of refreshVideoIndexes and of saveVideoIndexes.
     */
    private void onIndexesLoaded(List<VideoSpeed> indexes) throws Exception {
	getView().hideLoading();
	getView().showVideoIndexes(indexes);
    }

    /**
     * Error path of refreshVideoIndexes; loading is left alone because none was shown.
     */
    private void handleIgnoredError(Throwable error) throws Exception {
	if (error instanceof com.androidnetworking.error.ANError) {
	    handleApiError((com.androidnetworking.error.ANError) error);
	}
    }

    /**
     * Success path of saveVideoDetails; the saved list is not passed to the view.
     */
    private void onSyncComplete(List<VideoDetail> details) throws Exception {

	if (!isViewAttached())
	    return;

	getView().hideLoading();
    }

    /**
     * Error path of loadCachedTopics; loading is not hidden here.
     */
    private void handleTopicsError(Throwable error) throws Exception {
	if (error instanceof com.androidnetworking.error.ANError) {
	    handleApiError((com.androidnetworking.error.ANError) error);
	}
    }

    /**
     * Error path of updatePlaybackTime; the segments are not resent from here.
     */
    private void handleTimeError(Throwable error) throws Exception {
	if (error instanceof com.androidnetworking.error.ANError) {
	    handleApiError((com.androidnetworking.error.ANError) error);
	}
    }
}
