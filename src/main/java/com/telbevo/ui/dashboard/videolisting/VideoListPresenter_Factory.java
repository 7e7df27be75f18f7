/*
 * Builds VideoListPresenter instances for injection from three providers that the factory keeps
 * for its whole lifetime. get delegates to newPresenter, which calls provideInstance. Each get
 * therefore pulls fresh values from all three providers and constructs a new presenter, and the
 * factory caches nothing. create and the public constructor both yield an equivalent factory.
 */
package com.telbevo.ui.dashboard.videolisting;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class VideoListPresenter_Factory<V extends VideoListMvpView>
    implements Factory<VideoListPresenter<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public VideoListPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Reads each provider once, in the order data manager, scheduler provider, disposable container,
   * and passes the values straight to the presenter constructor.
   */
  public static <V extends VideoListMvpView> VideoListPresenter<V> provideInstance(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new VideoListPresenter<V>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends VideoListMvpView> VideoListPresenter_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new VideoListPresenter_Factory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public VideoListPresenter<V> newPresenter() {
    return provideInstance(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Every call returns a distinct presenter, so any single-instance scoping has to come from
   * whatever wraps this factory.
   */
  @Override
  public VideoListPresenter<V> get() {
    return newPresenter();
  }
}
