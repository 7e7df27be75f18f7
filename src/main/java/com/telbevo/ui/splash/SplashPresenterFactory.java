/*
 * Dagger factory that builds a SplashPresenter from three providers. create wraps the providers in
 * a factory. Each get call then goes through newInstance, which pulls a data manager, a scheduler
 * provider and a composite disposable and passes them to the presenter constructor. Every call
 * therefore yields a new presenter built from whatever the providers return at that moment.
 */
package com.telbevo.ui.splash;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

public final class SplashPresenterFactory<V extends SplashMvpView> implements
    dagger.internal.Factory<SplashPresenter<V>> {
  private final javax.inject.Provider<DataManager> dataManagerProvider;

  private final javax.inject.Provider<SchedulerProvider> schedulerProviderProvider;

  /**
   * Whether each presenter gets a fresh or a shared CompositeDisposable depends on how this
   * provider is scoped, not on this class.
   */
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public SplashPresenterFactory(javax.inject.Provider<DataManager> dataManagerProvider,
      javax.inject.Provider<SchedulerProvider> schedulerProviderProvider,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    // Keeps the arguments themselves; get() is not called on them until get.
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  /**
   * No caching happens here: two get calls build two separate presenters, each with its own
   * provider lookups.
   */
  public SplashPresenter<V> get() {
    return newInstance(dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }


  /**
   * Static counterpart of the constructor. V is fixed at the call site because no argument carries
   * it.
   */
  public static <V extends SplashMvpView> SplashPresenterFactory<V> create(
      javax.inject.Provider<DataManager> dataManagerProvider,
      javax.inject.Provider<SchedulerProvider> schedulerProviderProvider,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new SplashPresenterFactory<V>(
            dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
  }

  /**
   * Builds a {@link SplashPresenter} from the current values of the given providers.
   */
  public static <V extends SplashMvpView> SplashPresenter<V> newInstance(
      javax.inject.Provider<DataManager> dataManagerProvider,
      javax.inject.Provider<SchedulerProvider> schedulerProviderProvider,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    // Calls get() on each argument once per presenter, in parameter order, and passes the results
    // on.
    return new SplashPresenter<V>(
        dataManagerProvider.get(), schedulerProviderProvider.get(), compositeDisposableProvider.get());
  }
}
