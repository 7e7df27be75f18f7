package com.telbevo.ui.dashboard.menu.references;

import c.a.b_2;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import javax.a.a_2;

/**
 * Each call to createPresenter or b() builds a new presenter from the three providers.
 */
public final class ReferencesPresenterFactory<V extends ReferencesView> implements b_2<ReferencesPresenter2<V>> {
  private final a_2<DataManager> dataManagerProvider;

  private final a_2<SchedulerProvider> schedulerProvider;

  private final a_2<io.a.b.a_2> disposablesProvider;

  public ReferencesPresenterFactory(a_2<DataManager> dataManagerProvider,
      a_2<SchedulerProvider> schedulerProvider,
      a_2<io.a.b.a_2> disposablesProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.disposablesProvider = disposablesProvider;
  }

  /**
   * All three providers are resolved at call time, not when the factory is built.
   */
  public static <V extends ReferencesView> ReferencesPresenter2<V> newInstance(
      a_2<DataManager> dataManagerProvider, a_2<SchedulerProvider> schedulerProvider,
      a_2<io.a.b.a_2> disposablesProvider) {
    return new ReferencesPresenter2<>(dataManagerProvider.b(), schedulerProvider.b(), disposablesProvider.b());
  }

  /**
   * This only stores the providers. Nothing is resolved until a presenter is requested.
   */
  public static <V extends ReferencesView> ReferencesPresenterFactory<V> create(
      a_2<DataManager> dataManagerProvider, a_2<SchedulerProvider> schedulerProvider,
      a_2<io.a.b.a_2> disposablesProvider) {
    return new ReferencesPresenterFactory<>(dataManagerProvider, schedulerProvider, disposablesProvider);
  }

  public ReferencesPresenter2<V> createPresenter() {
    return newInstance(dataManagerProvider, schedulerProvider, disposablesProvider);
  }

  /**
   * This delegates to createPresenter, so every request yields a fresh presenter.
   */
  @Override
  public Object b() {
    return createPresenter();
  }
}
