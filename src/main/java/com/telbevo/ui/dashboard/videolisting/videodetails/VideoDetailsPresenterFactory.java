/*
 * Builds VideoDetailsPresenter instances for dagger from three providers. get, createPresenter and
 * newInstance resolve each provider at call time, so every call returns a new presenter built from
 * whatever the providers supply then. create only wraps the providers in a factory and resolves
 * nothing.
 */
package com.telbevo.ui.dashboard.videolisting.videodetails;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoDetailsPresenterFactory<V extends VideoDetailsMvpView> implements Factory<VideoDetailsPresenter<V>>
{
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public VideoDetailsPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public VideoDetailsPresenter<V> get() {
    // Returns a fresh presenter on every call; the factory caches nothing.
    return newInstance(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public static <V extends VideoDetailsMvpView> VideoDetailsPresenter<V> newInstance(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    // The providers are resolved in order: data manager, then schedulers, then disposable
    // container.
    return new VideoDetailsPresenter<>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends VideoDetailsMvpView> VideoDetailsPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new VideoDetailsPresenterFactory<>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * Same result as get, for callers that do not go through dagger's Factory interface.
   */
  public VideoDetailsPresenter<V> createPresenter() {
    return newInstance(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }
}
