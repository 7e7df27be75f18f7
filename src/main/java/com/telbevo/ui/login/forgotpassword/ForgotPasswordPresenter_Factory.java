/*
 * Dagger factory for ForgotPasswordPresenter. It keeps three providers and, on each get(), takes
 * one value from every provider and passes them to the presenter's constructor. Whether two
 * presenters share a DataManager, scheduler provider or CompositeDisposable depends on what those
 * providers return.
 */
package com.telbevo.ui.login.forgotpassword;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds a ForgotPasswordPresenter from three providers, with a new presenter on every get().
 */
public final class ForgotPasswordPresenter_Factory<V extends ForgotPasswordMvpView>
    implements Factory<ForgotPasswordPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ForgotPasswordPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Each call builds a new presenter, reading the providers at that moment rather than when the
   * factory was made.
   */
  @Override
  public ForgotPasswordPresenter<V> get() {
    return new ForgotPasswordPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposableProvider.get());
  }

  /**
   * Does the same as the constructor; V is fixed by the caller's expected type.
   */
  public static <V extends ForgotPasswordMvpView> ForgotPasswordPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ForgotPasswordPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }
}
