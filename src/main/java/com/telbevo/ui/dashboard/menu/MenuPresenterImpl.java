/*
 * Serves the menu screen by loading its data through DataManager and reporting back through
 * MenuMvpView. Each fetch sends the stored access token, runs on the io scheduler, delivers on the
 * ui scheduler, and adds its subscription to the composite disposable held by BasePresenter. Every
 * success and error handler returns at once if the view has detached, so replies that come after
 * detach do nothing. Otherwise they hide the loader, and errors of type ANError go to
 * handleApiError while other errors are dropped. Logout clears local data through DataManager only
 * after the server call succeeds.
 */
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

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;

public class MenuPresenterImpl<V extends MenuMvpView> extends BasePresenter<V>
        implements MenuMvpPresenter<V> {

    public MenuPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * A non-null result is shown and also stored in DataManager through setKnowMoreUrl.
     */
    private void handleKnowMoreUrl(HelpInfo helpInfo) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().showKnowMoreUrl(helpInfo);
        if(helpInfo != null) {
            getDataManager().setKnowMoreUrl(helpInfo.getKnowMoreUrl());
        }
        getView().hideLoading();
    }

    private void handleUserProfile(UserProfile userData) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().showUserProfile(userData);
        getView().hideLoading();
    }

    private void handleLogout(ResultResponse response) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        // Local logout runs before onLoggedOut navigates to login. On failure, handleLogoutError
        // keeps local data and the screen stays.
        getDataManager().logout();
        getView().hideLoading();
        getView().onLoggedOut();
    }

    /**
     * Passes the progress on unchanged; MenuActivity does all the time arithmetic.
     */
    private void handleWatchedTime(PlaybackProgress totlaTime) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().showWatchedTime(totlaTime);
        getView().hideLoading();
    }

    /**
     * Error handlers share one shape: hide the loader, then forward only ANError, the network
     * library's error type, to handleApiError; any other throwable is dropped after the loader is
     * hidden.
     */
    private void handleKnowMoreUrlError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }

    /**
     * The list is passed on as received; MenuActivity reads its first element and sums the lesson
     * times.
     */
    private void handleMyGroups(List<Lesson> myGroups) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().showMyGroups(myGroups);
        getView().hideLoading();
    }

    private void handleWatchedTimeError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }

    private void handleGroupsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();
        if( throwable instanceof ANError ) {
            handleApiError((ANError)throwable);
        }
    }

    private void handleProfileError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();
        if( throwable instanceof ANError ) {
            handleApiError((ANError)throwable);
        }
    }

    private void handleLogoutError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();
        if( throwable instanceof ANError ) {
            handleApiError((ANError)throwable);
        }
    }

    /**
     * The activity calls this only when the summed lesson time is nonzero, and params carries the
     * "groupIds" list.
     */
    @Override
    public void fetchWatchedTimeForGroups(Map<String, List<String>> params) {
        getCompositeDisposable().add(
                getDataManager().getVideoTime(getDataManager().getAccessToken(), params)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(cp -> handleWatchedTime(cp),
                                throwable -> handleWatchedTimeError(throwable))
        );
    }

    /**
     * showLoading runs on the calling thread before the request, so the view must already be
     * attached; the loader stays until handleLogout or handleLogoutError hides it.
     */
    @Override
    public void logout() {
        getView().showLoading();

        getCompositeDisposable().add(getDataManager()
                .logout(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(cp -> handleLogout(cp),
                        throwable -> handleLogoutError(throwable)));
    }

    /**
     * Shows the loader before the request; onCreate calls this right after attachView.
     */
    @Override
    public void fetchUserProfile() {
        getView().showLoading();

        getCompositeDisposable().add(getDataManager()
                .getCurrentUser(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(cp -> handleUserProfile(cp),
                        throwable -> handleProfileError(throwable)));
    }

    /**
     * Runs synchronously: it reads the count DataManager already holds and pushes it to the badge
     * without a network call.
     */
    @Override
    public void updateNotificationCount() {
        getView().showCount(getDataManager().getNotificationCount());
    }

    /**
     * No loader is shown here, though handleMyGroups and handleGroupsError still call hideLoading,
     * which can close the loader opened by fetchUserProfile.
     */
    @Override
    public void fetchMyGroups() {

        getCompositeDisposable().add(getDataManager()
                .getMyPackets(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(myGroups -> handleMyGroups(myGroups),
                        throwable -> handleGroupsError(throwable))
        );

    }

    @Override
    public void fetchKnowMoreUrl() {
        // Errors go to handleKnowMoreUrlError, which keeps the current URL.
        getCompositeDisposable().add(getDataManager()
                .getKnowMoreUrl(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(cp -> handleKnowMoreUrl(cp),
                        throwable -> handleKnowMoreUrlError(throwable)));
    }
}
