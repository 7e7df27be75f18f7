/*
 * Runs the sign-up network calls off the main thread and reports results back to the attached
 * SignUpView on the UI scheduler. loadFields fetches the form and submitForm posts the entered
 * fields. A successful submission saves the session and asks the view for a device token, which
 * comes back through sendDeviceToken to register the device before the daily question screen
 * opens. Each subscription goes into the shared CompositeDisposable, and each result handler
 * checks that a view is still attached before touching it.
 */
package com.telbevo.ui.signup;

import com.androidnetworking.error.ANError;
import com.google.gson.JsonObject;
import com.telbevo.data.DataManager;
import com.telbevo.data.model.ResultResponse;
import com.telbevo.data.model.SessionResponse;
import com.telbevo.data.form.Form;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

public class SignUpPresenterImpl<V extends SignUpView> extends BasePresenter<V> implements SignUpPresenter<V> {

    public SignUpPresenterImpl(DataManager dataManager,
                               SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void sendDeviceToken(String fcmToken) {

        // show loading
        getView().showLoading();
        // The token is stored before the request is built, so the third argument reads it back
        // from the data manager, falling back to an empty string if that read returns null.
        getDataManager().setFirebaseToken(fcmToken);
        getCompositeDisposable().add(
                getDataManager().registerDevice(
                        fcmToken,
                        getDataManager().getAccessToken(),
                        (getDataManager().getFirebaseToken() != null
                                ? getDataManager().getFirebaseToken() : "")
                )
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> handleSignUpSuccess(response),
                                error -> handleDeviceTokenError(error))
        );
    }

    @Override
    public void submitForm(Map<String, String> fieldsMap) {
        getView().showLoading();
        JsonObject mainJsObject = new JsonObject();
        // The body has the shape {"code":"default","formData":{name: value, ...}}, with one
        // formData property per map entry; Gson adds a null value as JSON null.
        mainJsObject.addProperty("code", "default");
        JsonObject formJsObject = new JsonObject();
        for (Map.Entry<String, String> fieldEntry : fieldsMap.entrySet()) {
            formJsObject.addProperty(fieldEntry.getKey(), fieldEntry.getValue());
        }
        mainJsObject.add("formData", formJsObject);
        getCompositeDisposable().add(
                getDataManager().customCreate(mainJsObject)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> handleFormSubmitted(response),
                                error -> handleSubmitError(error))
        );
    }

    @Override
    public void loadFields() {
        // showLoading runs synchronously, so a view must already be attached when loadFields is
        // called.
        getView().showLoading();
        getCompositeDisposable().add(
                getDataManager().getSignupForm()
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(response -> handleFieldsLoaded(response),
                                error -> handleLoadError(error))
        );
    }

    private void handleFieldsLoaded(Form form) throws Exception {
        if (!isViewAttached()) return;
        getView().showFields(form);
        getView().hideLoading();
    }

    private void handleSignUpSuccess(ResultResponse response) throws Exception {
        if (!isViewAttached()) return;
        getView().hideLoading();
        getView().openDailyQuestionScreen();
    }

    private void handleFormSubmitted(SessionResponse data) throws Exception {
        // The session and user details are saved before the attachment check, so they persist even
        // if the screen is gone by the time the response arrives.
        getDataManager().updateUserInfo(
                data.getSessionId(),
                0L,
                DataManager.LoggedInMode.LOGGED_IN_MODE_SERVER,
                data.getUser().getName(),
                data.getUser().getEmail(),
                data.getUser().getPhone(),
                data.getUser().getProfilePic());
        if (!isViewAttached()) return;
        getView().hideLoading();
        getView().fetchFcmToken();
    }

    private void handleDeviceTokenError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideLoading();
        // Only ANError failures reach handleApiError; any other throwable just ends the loading
        // state without a message.
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }

    /**
     * Handles form submission failures the same way as handleDeviceTokenError.
     */
    private void handleSubmitError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideLoading();
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }

    private void handleLoadError(Throwable throwable) throws Exception {
        if (!isViewAttached()) return;
        getView().hideLoading();
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }
}
