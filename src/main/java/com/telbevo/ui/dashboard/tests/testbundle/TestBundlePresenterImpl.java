/*
 * Presenter for the bundle screen: it passes its data manager, scheduler provider and disposable
 * container to BasePresenter and adds no behaviour of its own.
 */
package com.telbevo.ui.dashboard.tests.testbundle;

import com.telbevo.data.DataManager;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class TestBundlePresenterImpl<V extends TestBundleView> extends BasePresenter<V> implements TestBundlePresenter<V> {
    private static final String TAG = "d";

    public TestBundlePresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

}
