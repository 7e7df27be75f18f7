/*
 * Supplies new VideoHistoryPresenterImpl instances to dependency injection. create wraps three
 * providers in a factory. Each get call passes them to newInstance, which pulls a fresh value from
 * every provider and calls the presenter's constructor, so no presenter is cached here.
 */
package com.telbevo.ui.dashboard.drawer.history.video;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoHistoryPresenterImpl_Factory<V extends VideoHistoryView> implements Factory<VideoHistoryPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public VideoHistoryPresenterImpl_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * Each call builds a distinct presenter.
   */
  @Override
  public VideoHistoryPresenterImpl<V> get() {
    return
        newInstance(
            dataManagerProvider,
            schedulerProvider,
            compositeDisposableProvider);}

  /**
   * Accepts providers rather than values and calls get on each in constructor parameter order:
   * data manager, scheduler provider, composite disposable.
   */
  public static <V extends VideoHistoryView> VideoHistoryPresenterImpl<V> newInstance(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new VideoHistoryPresenterImpl<V>(dataManagerProvider.get(), schedulerProvider.get(),
        compositeDisposableProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static <V extends VideoHistoryView> VideoHistoryPresenterImpl_Factory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new VideoHistoryPresenterImpl_Factory<V>(dataManagerProvider, schedulerProvider,
        compositeDisposableProvider);
  }
}
