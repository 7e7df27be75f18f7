/*
 * Fetches the course list with the stored access token on the io scheduler and delivers it to the
 * view on the ui scheduler, showing a loading state before the request and hiding it when the
 * request finishes. A failure also hides loading and shows an empty list, and network errors go to
 * the base class's handleApiError. The subscription is added to the shared CompositeDisposable.
 */
package com.telbevo.ui.dashboard.tests;

import com.androidnetworking.error.ANError;
import com.telbevo.data.DataManager;
import com.telbevo.data.model2.Course;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class TestsPresenterImpl<V extends TestsView> extends BasePresenter<V> implements TestsPresenter<V> {


    public TestsPresenterImpl(DataManager dataManager,
                              SchedulerProvider schedulerProvider,
                              CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);

    }

    @Override
    public void loadTests() {

        // With no view attached, no request is made and no loading state is shown.
        if (!isViewAttached()) {
            return;
        }
        getView().showLoading();


        // Flattening each response list into single courses and collecting them with toList yields
        // one combined list once getBundles completes; for example emissions [A, B] and [C] become
        // [A, B, C].
        getCompositeDisposable().add(getDataManager()
                .getBundles(getDataManager().getAccessToken())
                .flatMap((Function<List<Course>, ObservableSource<Course>>) Observable::fromIterable)
                .toList()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onTestsLoaded, this::handleTestsError));

    }

    @Override
    public void refreshNotificationCount() {
        getView().showNotificationCount(getDataManager().getNotificationCount());
    }


    private void onTestsLoaded(List bundles) throws Exception {
        // The view may have detached while the request was running.
        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();
        getView().showTests(bundles);


    }

    private void handleTestsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        // An empty list makes the view show no courses instead of keeping old data.
        getView().showTests(new ArrayList<Course>());
        // Other throwable types get only the empty list and no further handling.
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }
}
