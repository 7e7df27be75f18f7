/*
 * Dagger factory for SignUpPresenterImpl. It holds providers for the data manager, the scheduler
 * provider and the composite disposable, and each get call pulls one value from each provider and
 * builds a new presenter. create wraps the providers in a factory, and newPresenter does the
 * construction, so both paths build presenters the same way.
 */
package com.telbevo.ui.signup;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SignUpPresenterImpl_Factory<V extends SignUpView> implements Factory<SignUpPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public SignUpPresenterImpl_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {

    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public SignUpPresenterImpl<V> get() {
    // Nothing is cached here, so every call yields a separate presenter instance.
    return newPresenter(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends SignUpView> SignUpPresenterImpl_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {

    return new SignUpPresenterImpl_Factory<V>(dataManagerProvider, schedulerProvider,compositeDisposableProvider);
  }

  public static <V extends SignUpView> SignUpPresenterImpl<V> newPresenter(
       Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
       Provider<CompositeDisposable> compositeDisposableProvider) {

    // The providers are resolved in argument order each time a presenter is built, not when the
    // factory is created.
    return new SignUpPresenterImpl<V>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposableProvider.get());
  }
}
