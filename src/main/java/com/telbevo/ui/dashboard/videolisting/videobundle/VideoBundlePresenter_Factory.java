/*
 * Builds VideoBundlePresenter instances for injection from three providers that the factory keeps
 * for its whole lifetime. get delegates to newPresenter, which calls provideInstance. Each call
 * therefore reads all three providers again and constructs a new presenter, and nothing is cached.
 * create and the public constructor both yield an equivalent factory.
 */
package com.telbevo.ui.dashboard.videolisting.videobundle;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class VideoBundlePresenter_Factory<V extends VideoBundleMvpView>
    implements Factory<VideoBundlePresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public VideoBundlePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Reads each provider exactly once, in constructor-argument order, and passes the values
   * directly to the presenter.
   */
  public static <V extends VideoBundleMvpView> VideoBundlePresenter<V> provideInstance(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new VideoBundlePresenter<V>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends VideoBundleMvpView> VideoBundlePresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new VideoBundlePresenter_Factory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public VideoBundlePresenter<V> newPresenter() {
    return provideInstance(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Every call returns a distinct presenter, so single-instance scoping has to come from whatever
   * wraps this factory.
   */
  @Override
  public VideoBundlePresenter<V> get() {
    return newPresenter();
  }
}
