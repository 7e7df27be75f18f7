/*
 * Dagger factory for NotificationPresenter. It holds three providers and, on each get(), takes one
 * value from every provider for the presenter's constructor. Whether presenters share a
 * DataManager or CompositeDisposable depends on what those providers return.
 */
package com.telbevo.ui.notification;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds a NotificationPresenter from three providers, with a new presenter on every get().
 */
public final class NotificationPresenter_Factory<V extends NotificationMvpView>
    implements Factory<NotificationPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public NotificationPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Each call builds a new presenter from values read from the providers at that moment.
   */
  @Override
  public NotificationPresenter<V> get() {
    return new NotificationPresenter<>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposableProvider.get());
  }

  /**
   * Does the same as the constructor; V is fixed by the caller's expected type.
   */
  public static <V extends NotificationMvpView> NotificationPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new NotificationPresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }
}
