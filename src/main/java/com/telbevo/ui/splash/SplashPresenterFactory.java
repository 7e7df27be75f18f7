package com.telbevo.ui.splash;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

/**
 * Builds a new SplashPresenter on every get, so no instance is shared between callers.
 */
public final class SplashPresenterFactory<V extends SplashMvpView> implements
    c.a.b_2<SplashPresenter<V>> {
  private final javax.a.a_2<DataManager> dataManagerProvider;

  private final javax.a.a_2<SchedulerProvider> schedulerProviderProvider;

  private final javax.a.a_2<io.a.b.a_2> compositeDisposableProvider;

  public SplashPresenterFactory(javax.a.a_2<DataManager> dataManagerProvider,
      javax.a.a_2<SchedulerProvider> schedulerProviderProvider,
      javax.a.a_2<io.a.b.a_2> compositeDisposableProvider) {
    // Keeps the arguments themselves; b() is not called on them until get.
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public SplashPresenter<V> get() {
    return newInstance(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }

  @Override
  public SplashPresenter<V> b() {
    return get();
  }

  public static <V extends SplashMvpView> SplashPresenterFactory<V> create(
      javax.a.a_2<DataManager> dataManagerProvider,
      javax.a.a_2<SchedulerProvider> schedulerProviderProvider,
      javax.a.a_2<io.a.b.a_2> compositeDisposableProvider) {
    // Same as calling the constructor; only V is inferred here.
    return new SplashPresenterFactory<V>(
            dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }

  /**
   * Builds a {@link SplashPresenter} from the current values of the given providers.
   */
  public static <V extends SplashMvpView> SplashPresenter<V> newInstance(
      javax.a.a_2<DataManager> dataManagerProvider,
      javax.a.a_2<SchedulerProvider> schedulerProviderProvider,
      javax.a.a_2<io.a.b.a_2> compositeDisposableProvider) {
    // Calls b() on each argument once per presenter, in parameter order, and passes the results
    // on.
    return new SplashPresenter<V>(
        dataManagerProvider.b(), schedulerProviderProvider.b(), compositeDisposableProvider.b());
  }
}
