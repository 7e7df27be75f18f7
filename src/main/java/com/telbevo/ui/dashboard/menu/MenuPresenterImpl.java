package com.telbevo.ui.dashboard.menu;

import com.androidnetworking.error.ANError;
import com.telbevo.data.DataManager;
import com.telbevo.data.model.Lesson;
import com.telbevo.data.model.PlaybackProgress;
import com.telbevo.data.model.ResultResponse;
import com.telbevo.data.model.UserProfile;
import com.telbevo.data.settings.HelpInfo;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import java.util.List;
import java.util.Map;

/**
 * Every handler returns early once the view is detached, so results arriving after the screen
 * closes are dropped.
 */
public class MenuPresenterImpl<V extends MenuMvpView> extends BasePresenter<V>
        implements MenuMvpPresenter<V> {

    public MenuPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, io.a.b.a_2 compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    private void handleKnowMoreUrl(HelpInfo helpInfo) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // The view receives even a null result; only a non-null URL is stored in the data manager.
        getMvpView().showKnowMoreUrl(helpInfo);
        if(helpInfo != null) {
            getDataManager().setKnowMoreUrl(helpInfo.getKnowMoreUrl());
        }
        getMvpView().hideLoading();
    }

    private void handleUserProfile(UserProfile userData) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().showUserProfile(userData);
        getMvpView().hideLoading();
    }

    private void handleLogout(ResultResponse response) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // Local logout runs before onRetry2 navigates to login. On failure, handleLogoutError
        // keeps local data and the screen stays.
        getDataManager().logout();
        getMvpView().hideLoading();
        getMvpView().onRetry2();
    }

    private void handleWatchedTime(PlaybackProgress totlaTime) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().showWatchedTime(totlaTime);
        getMvpView().hideLoading();
    }

    /**
     * Throwables that are not ANError only end the loading state.
     */
    private void handleIgnoredError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideLoading();
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }

    /**
     * Success path of fetchMyGroups.
     */
    private void onOfflineTimingsSynced(List<Lesson> myGroups) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().showMyGroups(myGroups);
        getMvpView().hideLoading();
    }

    /**
     * Error path of fetchWatchedTimeForGroups.
     */
    private void onOfflineTimingsSyncFailed(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideLoading();
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }

    private void handleGroupsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideLoading();
        if( throwable instanceof ANError ) {
            handleApiError((ANError)throwable);
        }
    }

    private void handleProfileError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideLoading();
        if( throwable instanceof ANError ) {
            handleApiError((ANError)throwable);
        }
    }

    private void handleLogoutError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideLoading();
        if( throwable instanceof ANError ) {
            handleApiError((ANError)throwable);
        }
    }

    @Override
    public void fetchWatchedTimeForGroups(Map<String, List<String>> params) {
        getCompositeDisposable().a(
                getDataManager().getVideoTime(getDataManager().getAccessToken(), params)
                        .b(getSchedulerProvider().io())
                        .a(getSchedulerProvider().ui())
                        .a(cp -> handleWatchedTime(cp),
                                throwable -> onOfflineTimingsSyncFailed(throwable))
        );
    }

    @Override
    public void logout() {
        // Shows loading before the request; the result and error handlers both hide it.
        getMvpView().showLoading();

        getCompositeDisposable().a(getDataManager()
                .logout(getDataManager().getAccessToken())
                .b(getSchedulerProvider().io())
                .a(getSchedulerProvider().ui())
                .a(cp -> handleLogout(cp),
                        throwable -> handleLogoutError(throwable)));
    }

    @Override
    public void fetchUserProfile() {
        getMvpView().showLoading();

        getCompositeDisposable().a(getDataManager()
                .getCurrentUser(getDataManager().getAccessToken())
                .b(getSchedulerProvider().io())
                .a(getSchedulerProvider().ui())
                .a(cp -> handleUserProfile(cp),
                        throwable -> handleProfileError(throwable)));
    }

    @Override
    public void updateNotificationCount() {
        // Reads a stored count synchronously, with no request.
        getMvpView().showCount(getDataManager().getNotificationCount());
    }

    @Override
    public void fetchMyGroups() {

        getCompositeDisposable().a(getDataManager()
                .getMyPackets(getDataManager().getAccessToken())
                .b(getSchedulerProvider().io())
                .a(getSchedulerProvider().ui())
                .a(myGroups -> onOfflineTimingsSynced(myGroups),
                        throwable -> handleGroupsError(throwable))
        );

    }

    @Override
    public void fetchKnowMoreUrl() {
        // Errors go to handleIgnoredError, which keeps the current URL.
        getCompositeDisposable().a(getDataManager()
                .getKnowMoreUrl(getDataManager().getAccessToken())
                .b(getSchedulerProvider().io())
                .a(getSchedulerProvider().ui())
                .a(cp -> handleKnowMoreUrl(cp),
                        throwable -> handleIgnoredError(throwable)));
    }
}
