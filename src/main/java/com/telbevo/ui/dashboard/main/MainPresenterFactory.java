/*
 * Supplies home-screen presenters to the dependency graph through Dagger's Factory interface. The
 * constructor and create() only store the three providers. get() goes through createPresenter() to
 * the static newInstance(), which resolves the providers and passes the data manager, scheduler
 * provider and disposable container to the presenter constructor. newInstance() can be called
 * directly, without a factory.
 */
package com.telbevo.ui.dashboard.main;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenterFactory<V extends MainView> implements Factory<MainPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public MainPresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public MainPresenterImpl<V> get() {
    return createPresenter();
  }

  public static <V extends MainView> MainPresenterImpl<V> newInstance(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    // Providers are resolved in argument order. A provider that throws stops construction before
    // any presenter exists.
    return new MainPresenterImpl<V>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends MainView> MainPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new MainPresenterFactory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public MainPresenterImpl<V> createPresenter() {
    // Delegates to the static builder, so direct and injected construction share one path.
    return newInstance(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }
}
