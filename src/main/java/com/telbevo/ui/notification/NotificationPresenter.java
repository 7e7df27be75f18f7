/*
 * Runs three notification requests, each with the stored access token, on the io scheduler and
 * handles the results on the ui scheduler. The unread count is saved in the DataManager and then
 * shown, and the list goes to showNotifications. A successful mark-as-read runs both fetches
 * again. Every failure goes through handleError.
 */
package com.telbevo.ui.notification;

import com.androidnetworking.error.ANError;
import com.telbevo.data.DataManager;
import com.telbevo.data.model.Notification;
import com.telbevo.data.model.ReadCounts;
import com.telbevo.data.model.ResultResponse;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class NotificationPresenter<V extends NotificationMvpView> extends BasePresenter<V>
        implements NotificationMvpPresenter<V> {

    public NotificationPresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                                 CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void fetchNotificationCount() {
        // No loading indicator is shown here; only the list fetch shows one.
        getCompositeDisposable().add(getDataManager().getNotificationCount(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(counts -> handleCount(counts), throwable -> handleError(throwable)));
    }

    @Override
    public void fetchNotifications() {
        getView().showLoading();
        getCompositeDisposable().add(getDataManager().getNotifications(getDataManager().getAccessToken())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(list -> handleNotifications(list), throwable -> handleError(throwable)));
    }

    @Override
    public void markAsRead(Notification notification) {
        getCompositeDisposable().add(getDataManager()
                .markNotificationAsRead(getDataManager().getAccessToken(), notification.getId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(response -> handleMarked(response), throwable -> handleError(throwable)));
    }

    private void handleCount(ReadCounts counts) {
        // The stored count is what the other screens' bell badges read.
        getDataManager().setNotificationCount(counts.getUnread());
        // The save above runs even after the view is detached; only this screen's badge needs an
        // attached view.
        if (isViewAttached()) {
            getView().setNotificationCount(counts.getUnread());
        }
    }

    private void handleNotifications(List<Notification> notifications) {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().showNotifications(notifications);
    }

    private void handleMarked(ResultResponse response) {
        // A false result or a detached view stops here. Otherwise both fetches run again, and the
        // list fetch shows loading until its answer arrives.
        if (response.getResult() && isViewAttached()) {
            fetchNotifications();
            fetchNotificationCount();
        }
    }

    private void handleError(Throwable throwable) {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        // All three requests share this handler, so a failed count or mark request also calls
        // hideLoading. Only an ANError reaches handleApiError.
        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }
}
