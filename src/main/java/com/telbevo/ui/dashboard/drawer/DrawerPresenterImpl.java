/*
 * Fills the drawer view from the DataManager. The notification count and the current user's
 * profile are read and pushed to the view at once. App updates are fetched on the io scheduler and
 * delivered on the ui scheduler, and that subscription is added to the shared CompositeDisposable.
 * Both update callbacks return early if the view has detached, then hide loading before showing
 * the results or handling the error.
 */
package com.telbevo.ui.dashboard.drawer;

import com.telbevo.data.DataManager;
import com.telbevo.data.model.UserProfile;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class DrawerPresenterImpl<V extends DrawerView> extends BasePresenter<V> implements DrawerPresenter<V> {
    private static final String TAG = "d";
    private List<String> names = new ArrayList<>();

    public DrawerPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * getView() is used with no attach check, so the view must be attached when this runs.
     */
    @Override
    public void loadCount() {
        getView().showCount(getDataManager().getNotificationCount());
    }


    @Override
    public void loadProfile() {
        // Reads four current-user values into a new UserProfile; the string concatenation turns
        // the id into text, so 42 becomes "42". Like loadCount, this needs an attached view.
        String id = "" + getDataManager().getCurrentUserId();
        String name = getDataManager().getCurrentUserFullName();
        String username = getDataManager().getCurrentUserName();
        String email = getDataManager().getCurrentUserEmail();
        UserProfile profile = new UserProfile();
        profile.setId(id);
        profile.setName(name);
        profile.setUsername(username);
        profile.setEmail(email);
        getView().showUserInfo(profile);
    }

    @Override
    public void loadUpdates() {
        if (!isViewAttached()) {
            return;
        }
        // flatMap with fromIterable splits each emitted list into single items, and toList gathers
        // them back into one List once the source completes, so emissions [a, b] and [c] end up as
        // [a, b, c].
        getCompositeDisposable()
                .add(getDataManager().getLatestAppUpdate(getDataManager().getAccessToken())
                        .flatMap(io.reactivex.Observable::fromIterable)
                        .toList()
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onUpdatesLoaded, this::handleUpdatesError));
    }


    /**
     * Only com.androidnetworking.error.ANError errors reach handleApiError; any other error just ends the
     * loading state.
     */
    private void handleUpdatesError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();


        if (throwable instanceof com.androidnetworking.error.ANError) {
            com.androidnetworking.error.ANError apiException = (com.androidnetworking.error.ANError) throwable;
            handleApiError(apiException);
        }
    }

    private void onUpdatesLoaded(List data) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().showUpdates(data);

    }
}
