/*
 * Runs the login flow for a LoginMvpView. login checks the fields and fetches a session on the io
 * scheduler, delivering it on the ui scheduler, where handleLoginResponse saves the user info and
 * asks the view for a device token. The view then calls sendDeviceToken, which stores the token
 * and registers the device; success opens the daily question screen. Every subscription goes into
 * the shared CompositeDisposable, and each handler checks isViewAttached before touching the view.
 */
package com.telbevo.ui.login;

import android.text.TextUtils;

import com.androidnetworking.error.ANError;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.DataManager;
import com.telbevo.data.model.Auth;
import com.telbevo.data.model.ResultResponse;
import com.telbevo.data.model.SessionInfo;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class LoginPresenter<V extends LoginMvpView> extends BasePresenter<V> implements LoginMvpPresenter<V> {

    public LoginPresenter(DataManager mDataManager, SchedulerProvider mSchedulerProvider, CompositeDisposable mCompositeDisposable) {
        super(mDataManager, mSchedulerProvider, mCompositeDisposable);
    }

    @Override
    public void sendDeviceToken(String deviceToken) {
        // Loading is shown here, and each outcome handler hides it unless the view has already
        // detached.
        getView().showLoading();
        getDataManager().setFirebaseToken(deviceToken);
        // Registration sends the token with the stored access token and the current user id as
        // text, or an empty string when no user id is stored.
        getCompositeDisposable().add(getDataManager().
                registerDevice(deviceToken, getDataManager().getAccessToken(),
                        (getDataManager().getCurrentUserId() != null) ? String.valueOf(getDataManager().getCurrentUserId()) : "")
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> handleDeviceTokenResponse(response), throwable -> handleDeviceTokenError(throwable)));

    }

    private void handleDeviceTokenResponse(ResultResponse response) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();
        getView().openDailyQuestionScreen();
    }

    @Override
    public void login(String email, String password) {

        // Email is checked first, so when both fields are empty only the empty-email message
        // appears and no request is made.
        if (TextUtils.isEmpty(email)) {
            getView().showMessage(R.string.empty_email);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            getView().showMessage(R.string.empty_password);
            return;
        }

        getView().showLoading();
        getCompositeDisposable().add(
                getDataManager().getLocalSession(new Auth.Credentials(email, password))
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(sessionInfo -> handleLoginResponse(sessionInfo),
                                throwable -> handleLoginError(throwable)));
    }

    private void handleLoginResponse(SessionInfo sessionInfo) throws Exception {
        // The user info is saved before the attach check, so a session that arrives after the
        // screen has closed is still recorded.
        getDataManager().updateUserInfo(
                sessionInfo.getSessionId(),
                Long.valueOf(0),
                DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER,
                sessionInfo.getUser().getName(),
                sessionInfo.getUser().getEmail(),
                sessionInfo.getUser().getId(),
                sessionInfo.getUser().getPhone());

        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();
        // Token registration comes after login, and its success ends in openDailyQuestionScreen.
        getView().requestDeviceToken();
    }

    private void handleDeviceTokenError(Throwable throwable) throws Exception {

        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();

        // Only ANError failures reach handleApiError; any other error just hides loading.
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }

    private void handleLoginError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();

        // Follows the same rule as handleDeviceTokenError: other throwable types end after hiding
        // loading, with no message.
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }

    }
}
