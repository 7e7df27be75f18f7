/*
 * Dagger factory that builds a MenuPresenterImpl from providers of the data manager, the
 * schedulers and a composite disposable. The constructor and createFactory only store the
 * providers. They are read when get is called, so each get pulls values from them at that moment
 * and returns a new presenter. Nothing is cached here.
 */
package com.telbevo.ui.dashboard.menu;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class MenuPresenterFactory<V extends MenuMvpView> implements Factory<MenuPresenterImpl<V>>{
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public MenuPresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {

    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider; 
  }

  /**
   * All three providers are resolved at call time; whether they hand back shared or new instances
   * depends on their own bindings.
   */
  public static <V extends MenuMvpView> MenuPresenterImpl<V> newMenuPresenter(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {

    return new MenuPresenterImpl<>(
        dataManagerProvider.get(),
        schedulerProvider.get(),
        compositeDisposableProvider.get());
  }

  public static <V extends MenuMvpView>MenuPresenterFactory<V> createFactory(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider){
       return new MenuPresenterFactory<V>( dataManagerProvider,  schedulerProvider,  compositeDisposableProvider);
  }


  public MenuPresenterImpl<V> provideMenuPresenter() {

    return newMenuPresenter(
      dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  /**
   * The entry point Dagger calls; each call yields a separate presenter instance.
   */
  @Override public MenuPresenterImpl<V> get()  {
    return provideMenuPresenter();
  }

}
