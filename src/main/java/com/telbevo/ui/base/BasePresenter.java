/*
 * Base presenter holding the view, data manager, scheduler provider and one CompositeDisposable
 * shared by all its subscriptions. attachView must come before any call that reports to the view,
 * and detachView disposes every subscription and drops the view. syncOfflineTimings uploads stored
 * per-video playback timings and clears them on success. fetchUnreadCount stores the notification
 * count. handleApiError turns a network error into a message, an error text, or, for 401 and 403,
 * a cleared session and the session-expired dialog.
 */
package com.telbevo.ui.base;

import android.webkit.WebStorage;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.DataManager;
import com.telbevo.data.model.ApiError;
import com.telbevo.data.model.ErrorsResponse;
import com.telbevo.data.model.ReadCounts;
import com.telbevo.data.model2.VideoTimings;
import com.telbevo.utils.Logger;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

public class BasePresenter<V extends MvpView>
    implements MvpPresenter<V> {

    /**
     * Owns every subscription started here; once detachView disposes it, RxJava disposes anything
     * added later at once, so work started after detaching is cancelled immediately.
     */
    private final CompositeDisposable compositeDisposable;
    private final DataManager dataManager;
    private final SchedulerProvider schedulerProvider;
    private V view;

    public BasePresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                         CompositeDisposable compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    private ObservableSource syncTimingItem(VideoTimings video) throws Exception {
        // Starts one upload per video with the stored access token; toList in syncOfflineTimings
        // collects the results.
        return getDataManager().updatePlaybackTime(getDataManager().getAccessToken(), video.getVideoTimings(), video.getVideoId());
    }

    private static boolean hasTimings(VideoTimings video) throws Exception {
        return (video.getVideoTimings() != null && video.getVideoTimings().size() > 0);
    }

    private void onOfflineTimingsSynced(List list) throws Exception {
        Logger.debug("BasePresenter", "PLAYER_CALLBACK syncOfflineTimings : SUCCESS");
        getView().hideLoading();
        // Runs once, with all upload results, only after every upload succeeded; the stored
        // timings are then set to null.
        getDataManager().updatePlaybackTimings(null);
    }

    /**
     * Every failure calls handleVideoTimingsSyncFailure. Only errors of type
     * ANError go on to handleApiError.
     */
    private void onOfflineTimingsSyncFailed(Throwable e) throws Exception {
        Logger.debug("BasePresenter", "PLAYER_CALLBACK syncOfflineTimings : FAILED ");
        // A single failed upload ends the whole chain and lands here, so the reset runs even if
        // other uploads had already succeeded.
        getDataManager().resetPlaybackTimings();
        if (e instanceof ANError) {
            handleApiError((ANError) e);
        }
    }

    private void storeUnreadCount(ReadCounts readCount) throws Exception {
        getDataManager().setNotificationCount(readCount.getUnread());
    }

    /**
     * Errors from fetchUnreadCount are dropped, so the unread count keeps its last value.
     */
    private static void handleIgnoredError(Throwable error) throws Exception {
    }

    @Override
    public void syncOfflineTimings() {
        Logger.debug("BasePresenter", "PLAYER_CALLBACK syncOfflineTimings : START");
        List<VideoTimings> list = getDataManager().syncOfflineTimings();
        // The sync is skipped when the list is empty or its first entry has no timings; later
        // entries without timings are dropped by the filter below.
        if (list.size() == 0) {
            Logger.debug("BasePresenter", "PLAYER_CALLBACK syncOfflineTimings : FAILED List Null 2");
            return;
        }
        if ((list.get(0).getVideoTimings() == null || list.get(0).getVideoTimings().size() == 0)) {
            Logger.debug("BasePresenter", "PLAYER_CALLBACK syncOfflineTimings : FAILED List Null 1");
            return;
        }
        BasePresenter presenter = this;
        // Flattens the list into single videos, keeps those with timings, starts one upload each
        // and gathers all results into one list, running on the io scheduler and delivering on the
        // ui scheduler. For example, three stored videos, one without timings, make two uploads
        // and one success callback with a two-item list.
        getCompositeDisposable()
            .add(((Observable) Observable.just((Object) list))
                .flatMap((Function<List, ObservableSource>) Observable::fromIterable)
                .filter((Predicate<VideoTimings>) video -> hasTimings(video))
                .flatMap((Function<VideoTimings, ObservableSource>) video -> presenter.syncTimingItem(video))
                .toList()
                .subscribeOn(getSchedulerProvider()
                    .io())
                .observeOn(getSchedulerProvider()
                    .ui())
                .subscribe(response -> presenter.onOfflineTimingsSynced((List) response),
                    error -> presenter.onOfflineTimingsSyncFailed((Throwable) error)));
    }

    @Override
    public void detachView() {
        // This also stops any sync or count request still in flight, so their callbacks never
        // reach the view.
        compositeDisposable
            .dispose();
        this.view = null;
    }

    public boolean isViewAttached() {
        return (this.view != null);
    }

    public DataManager getDataManager() {
        return this.dataManager;
    }

    public SchedulerProvider getSchedulerProvider() {
        return this.schedulerProvider;
    }

    /**
     * Picks one message for the error: null error first, then connection and cancelled errors with
     * code 0, then the JSON body as ErrorsResponse and, if that settles nothing, as ApiError, and
     * finally a default message when there is no body.
     */
    public void handleApiError(ANError error) {
        Logger.debug("BasePresenter", "ERROR 1");
        if (error == null) {
            Logger.debug("BasePresenter", "ERROR 1.2");
            getView().showMessage(R.string.api_default_error);
        } else if (error.getErrorCode() == 0 && error.getErrorDetail().equals("connectionError")) {
            Logger.debug("BasePresenter", "ERROR 3");
            getView().showMessage(R.string.connection_error);
        } else if (error.getErrorCode() == 0 && error.getErrorDetail().equals("requestCancelledError")) {
            Logger.debug("BasePresenter", "ERROR 4");
            getView().showMessage(R.string.api_retry_error);
        } else if (error.getErrorBody() != null) {
            // Only fields marked with Expose are read from the body.
            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
            try {
                Logger.debug("BasePresenter", "ERROR 5");
                Logger.debug("BasePresenter", "Error C:" + error.getErrorCode() + " M: " + error.getErrorBody());
                try {
                    ErrorsResponse errorsResponse = gson.fromJson(error.getErrorBody(), ErrorsResponse.class);
                    // A parsed response that settles nothing breaks out and reaches the ApiError
                    // parse below; for example, a 400 body with an empty errors list goes on to
                    // the ApiError branch.
                    if (errorsResponse != null) {
                        switch (error.getErrorCode()) {
                            case 400:
                                Logger.debug("BasePresenter", "ERROR 10");
                                if (errorsResponse.getErrors().size() != 0) {
                                    getView().showErrorMessage(errorsResponse.getErrors().get(0).getMessage());
                                    return;
                                }
                                break;
                            // 401 has no break and runs the 403 branch too, so both clear the
                            // session and show the expired dialog.
                            case 401:
                                Logger.debug("BasePresenter", "ERROR 6");
                            case 403:
                                Logger.debug("BasePresenter", "ERROR 7");
                                // clearSession clears stored session data before the dialog sends the
                                // user to login.
                                clearSession();
                                getView().showSessionExpiredDialog();
                                return;
                            // 500 falls through to 404, so both show the status text if present
                            // and otherwise try the ApiError parse.
                            case 500:
                                Logger.debug("BasePresenter", "ERROR 8");
                            case 404:
                                Logger.debug("BasePresenter", "ERROR 9");
                                if (errorsResponse.getStatus() != null) {
                                    getView().showErrorMessage(errorsResponse.getStatus());
                                    return;
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    // This catch takes every exception, so a failure in the first parse never
                    // reaches the outer catch and the ApiError attempt still runs.
                    Logger.debug("BasePresenter", "ERROR 11");
                    e.printStackTrace();
                }
                ApiError apiError = gson.fromJson(error.getErrorBody(), ApiError.class);
                // Without usable ApiError text, the generic message is shown.
                if (apiError == null || apiError.getError() == null) {
                    Logger.debug("BasePresenter", "ERROR 12");
                    getView().showMessage(R.string.api_default_error);
                    return;
                }
                // Same code mapping as above, now using apiError's error text; codes not listed,
                // such as 422, leave the switch and show its message field instead.
                switch (error.getErrorCode()) {
                    case 400:
                        Logger.debug("BasePresenter", "ERROR 17");
                        getView().showErrorMessage(apiError.getError());
                        return;
                    case 401:
                        Logger.debug("BasePresenter", "ERROR 13");
                    case 403:
                        Logger.debug("BasePresenter", "ERROR 14");
                        clearSession();
                        getView().showSessionExpiredDialog();
                        return;
                    case 500:
                        Logger.debug("BasePresenter", "ERROR 15");
                    case 404:
                        Logger.debug("BasePresenter", "ERROR 16");
                        Logger.debug("BasePresenter", "ERROR 17");
                        getView().showErrorMessage(apiError.getError());
                        return;
                }
                Logger.debug("BasePresenter", "ERROR 18");
                getView().showErrorMessage(apiError.getMessage());
            } catch (JsonSyntaxException | NullPointerException e2) {
                // JsonSyntaxException and null pointers raised while parsing end in the default
                // error message.
                Logger.debug("BasePresenter", "ERROR 19");
                Logger.error("BasePresenter", "handleApiError", e2);
                getView().showMessage(R.string.api_default_error);
            }
        } else {
            // An error with no body and no recognised detail only logs its fields and shows the
            // default message.
            Logger.debug("BasePresenter", "ERROR 2");
            Logger.debug("BasePresenter", "ERROR ErrorCode: " + error.getErrorCode());
            Logger.debug("BasePresenter", "ERROR ErrorBody: " + error.getErrorBody());
            Logger.debug("BasePresenter", "ERROR ErrorDetail: " + error.getErrorDetail());
            Logger.debug("BasePresenter", "ERROR LocalizedMessage: " + error.getLocalizedMessage());
            Logger.debug("BasePresenter", "ERROR Message: " + error.getMessage());
            getView().showMessage(R.string.api_default_error);
        }
    }

    @Override
    public void attachView(V mvpView) {
        this.view = mvpView;
    }

    public CompositeDisposable getCompositeDisposable() {
        return this.compositeDisposable;
    }

    public V getView() {
        // Null before attachView and after detachView, so callers reporting to the view depend on
        // it being attached.
        return this.view;
    }

    public void clearSession() {
        // Clears all WebView web storage as well as the data manager's session, so later pages
        // start without the old login's stored data.
        WebStorage.getInstance().deleteAllData();
        getDataManager().logout();
    }

    @Override
    public void fetchUnreadCount() {
        final BasePresenter presenter = this;
        // Requests the count with the stored access token; on success the unread value is saved
        // through setNotificationCount, and the view itself is not updated.
        getCompositeDisposable().add(getDataManager().getNotificationCount(getDataManager().getAccessToken())
            .subscribeOn(getSchedulerProvider().io())
            .observeOn(getSchedulerProvider().ui())
            .subscribe(counts -> presenter.storeUnreadCount(counts), error -> handleIgnoredError(error)));
    }
}
