/*
 * Dagger factory that builds VerifyOtpPresenter from three providers. get() and the static
 * provideInstance call get() on each provider at build time and pass the results to the
 * constructor. create stores the providers and builds nothing.
 */
package com.telbevo.ui.signup.verifyotp;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class VerifyOtpPresenter_Factory<V extends VerifyOtpMvpView> implements Factory<VerifyOtpPresenter<V>> {
  /**
   * Providers are stored, not resolved, so each build asks them again.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public VerifyOtpPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static <V extends VerifyOtpMvpView> VerifyOtpPresenter<V> provideInstance(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // Every call constructs a new presenter; whether the dependencies are shared depends on each
    // provider's scope.
    return new VerifyOtpPresenter<V>(dataManagerProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get());
  }

  /**
   * Only wraps the providers; no presenter is built until get or newInstance.
   */
  public static <V extends VerifyOtpMvpView> VerifyOtpPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new VerifyOtpPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public VerifyOtpPresenter<V> newInstance() {
    return provideInstance(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  @Override
  public VerifyOtpPresenter<V> get() {
    return newInstance();
  }
}
