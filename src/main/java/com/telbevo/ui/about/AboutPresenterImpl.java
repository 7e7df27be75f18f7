/*
 * Reads the stored full name from the DataManager and hands it straight to the attached view.
 */
package com.telbevo.ui.about;

import com.telbevo.data.DataManager;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class AboutPresenterImpl<V extends AboutView> extends BasePresenter<V> implements AboutPresenter<V> {

    public AboutPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider,
                              CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadUser() {
        // Runs at once on the caller's thread with no disposable, so call it only while a view is
        // attached, as AboutFragment does after attachView.
        getView().showUser(getDataManager().getCurrentUserFullName());
    }
}
