/*
 * Presenter for the locked dialog that adds no behaviour of its own. It only forwards the data
 * manager, scheduler provider and disposable container to the base presenter.
 */
package com.telbevo.ui.dashboard.main.lockDialog;

import com.telbevo.data.DataManager;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

public class LockedDialogPresenterImpl<V extends LockedDialogView>
        extends BasePresenter<V>
        implements LockedDialogPresenter<V> {

    private boolean attached = false;

    public LockedDialogPresenterImpl(DataManager dataManager,
                                     SchedulerProvider schedulerProvider,
                                     io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
}
