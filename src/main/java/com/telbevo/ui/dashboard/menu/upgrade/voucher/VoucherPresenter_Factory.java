/*
 * Dagger factory for VoucherPresenter. It keeps providers for the data manager, the scheduler
 * provider and the disposable. Each get builds a new presenter from one value of each provider
 * through the static provideInstance, which callers can also use directly. create is the static
 * way to build the factory itself.
 */
package com.telbevo.ui.dashboard.menu.upgrade.voucher;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class VoucherPresenter_Factory<V extends VoucherMvpView> implements Factory<VoucherPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  public VoucherPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public VoucherPresenter<V> get() {
    // A new presenter is returned on every call; this factory keeps no instance.
    return provideInstance(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  public static <V extends VoucherMvpView> VoucherPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    return new VoucherPresenter_Factory<V>(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  public static <V extends VoucherMvpView> VoucherPresenter<V> provideInstance(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
    // Values reach the constructor in its parameter order: data manager, schedulers, disposable.
    return new VoucherPresenter<V>(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }
}
