/*
 * Dagger factory that builds ChangePasswordPresenter from three providers. Both the instance get()
 * and the static provideInstance call get() on each provider at build time and pass the results to
 * the constructor. create wraps the providers in a factory without building anything yet.
 */
package com.telbevo.ui.signup.changepass;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ChangePasswordPresenter_Factory<V extends ChangePasswordMvpView> implements Factory<ChangePasswordPresenter<V>> {
  /**
   * Providers are stored, not resolved, so each build asks them again.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public ChangePasswordPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public static <V extends ChangePasswordMvpView> ChangePasswordPresenter<V> provideInstance(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    // Every call constructs a new presenter; whether the three dependencies are shared depends on
    // the scope of each provider.
    return new ChangePasswordPresenter<V>(dataManagerProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get());
  }

  /**
   * Only stores the providers; no presenter is created until get or newInstance.
   */
  public static <V extends ChangePasswordMvpView> ChangePasswordPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new ChangePasswordPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public ChangePasswordPresenter<V> newInstance() {
    return provideInstance(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  @Override
  public ChangePasswordPresenter<V> get() {
    return newInstance();
  }
}
