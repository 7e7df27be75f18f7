/*
 * Presenter for the OTP screen that so far only passes its dependencies to BasePresenter.
 */
package com.telbevo.ui.signup.verifyotp;

import com.telbevo.data.DataManager;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public class VerifyOtpPresenter<V extends VerifyOtpMvpView>
    extends BasePresenter<V>
    implements VerifyOtpMvpPresenter<V> {

  public VerifyOtpPresenter(DataManager dataManager,
                            SchedulerProvider schedulerProvider,
                            CompositeDisposable compositeDisposable) {
    // All state, including the view, data manager and disposables, lives in BasePresenter.
    super(dataManager, schedulerProvider, compositeDisposable);
  }


}
