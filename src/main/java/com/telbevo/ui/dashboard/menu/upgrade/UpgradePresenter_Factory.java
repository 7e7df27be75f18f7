/*
 * Dagger factory for UpgradePresenterImpl. create wraps three providers in a factory, and both get
 * and the static provideInstance take one value from each provider. Those values go to the
 * presenter constructor in the order data manager, scheduler provider, disposable.
 */
package com.telbevo.ui.dashboard.menu.upgrade;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Factory that builds a new UpgradePresenterImpl on every get(). It holds the providers, not the
 * values they provide.
 */
public final class UpgradePresenter_Factory<V extends UpgradeView> implements Factory<UpgradePresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  public UpgradePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public UpgradePresenterImpl<V> get() {
    // Delegates to the static method, so building from providers happens in one place that callers
    // can also reach without a factory object.
    return provideInstance(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  /**
   * V is chosen by the caller and only constrains the presenter's view type; no check runs here.
   */
  public static <V extends UpgradeView> UpgradePresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    return new UpgradePresenter_Factory<V>(dataManagerProvider, schedulerProvider, disposableProvider);
  }

  public static <V extends UpgradeView> UpgradePresenterImpl<V> provideInstance(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<CompositeDisposable> disposableProvider) {
    // Each provider's get is called once per presenter, in argument order. Whether two presenters
    // share a DataManager or disposable depends on how those providers are bound.
    return new UpgradePresenterImpl<V>(dataManagerProvider.get(), schedulerProvider.get(), disposableProvider.get());
  }
}
