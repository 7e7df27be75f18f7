/*
 * Supplies ReferencesPresenterImpl instances to a Dagger graph. The static create wraps the three
 * providers in a factory. get() delegates to createPresenter, which hands the stored providers to
 * the static newInstance, where the presenter is actually built.
 */
package com.telbevo.ui.dashboard.menu.references;

import dagger.internal.Factory;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Each call to createPresenter or get() builds a new presenter from the three providers.
 */
public final class ReferencesPresenterFactory<V extends ReferencesView> implements Factory<ReferencesPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> disposablesProvider;

  public ReferencesPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposablesProvider = disposablesProvider;
  }

  /**
   * Builds a presenter directly from providers without needing a factory instance; both
   * createPresenter and any direct caller go through here.
   */
  public static <V extends ReferencesView> ReferencesPresenterImpl<V> newInstance(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    // Each provider is queried at this point, so whether presenters share a DataManager, scheduler
    // provider or disposable container depends on how each provider is scoped.
    return new ReferencesPresenterImpl<>(dataManagerProvider.get(), schedulerProvider.get(), disposablesProvider.get());
  }

  public static <V extends ReferencesView> ReferencesPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> disposablesProvider) {
    return new ReferencesPresenterFactory<>(dataManagerProvider, schedulerProvider, disposablesProvider);
  }

  public ReferencesPresenterImpl<V> createPresenter() {
    return newInstance(dataManagerProvider, schedulerProvider, disposablesProvider);
  }

  @Override
  public ReferencesPresenterImpl<V> get() {
    return createPresenter();
  }
}
