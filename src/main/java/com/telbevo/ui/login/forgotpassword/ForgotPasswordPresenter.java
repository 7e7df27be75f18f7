/*
 * Checks the reset address, sends it through the DataManager on the io scheduler and handles the
 * outcome on the ui scheduler. A true result calls onResetEmailSent, a false one shows the default
 * error, and a network error goes to handleApiError. Each outcome first hides the loading shown
 * before the request, unless the view was detached in the meantime.
 */
package com.telbevo.ui.login.forgotpassword;

import android.text.TextUtils;

import com.androidnetworking.error.ANError;
import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.DataManager;
import com.telbevo.data.model.ResultResponse;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class ForgotPasswordPresenter<V extends ForgotPasswordMvpView> extends BasePresenter<V>
        implements ForgotPasswordMvpPresenter<V> {

    public ForgotPasswordPresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                                   CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void sendResetEmail(String email) {
        // An empty address stops before any request.
        if (TextUtils.isEmpty(email)) {
            getView().showMessage(R.string.empty_email);
            return;
        }
        getView().showLoading();
        getCompositeDisposable().add(getDataManager().sendPasswordResetEmail(email)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> handleResponse(response), throwable -> handleError(throwable)));
    }

    private void handleResponse(ResultResponse response) {
        // A response can arrive after onDestroy has detached the view; returning here skips every
        // view call, hideLoading included.
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        // A false result means the server refused the request, and the screen stays open.
        if (response.getResult()) {
            getView().onResetEmailSent();
        } else {
            getView().showMessage(R.string.api_default_error);
        }
    }

    private void handleError(Throwable throwable) {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        // Only an ANError gets a message, through handleApiError; any other throwable only hides
        // the loading.
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }
}
