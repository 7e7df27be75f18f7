/*
 * Presenter for the bundle screen that passes its data manager, scheduler provider and disposable
 * container to BasePresenter and adds no behaviour of its own.
 */
package com.telbevo.ui.dashboard.videolisting.videobundle;

import com.telbevo.data.DataManager;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class VideoBundlePresenter <V extends VideoBundleMvpView> extends BasePresenter<V> implements VideoBundleMvpPresenter<V> {

    private static final String TAG = "d";

    public VideoBundlePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

}
