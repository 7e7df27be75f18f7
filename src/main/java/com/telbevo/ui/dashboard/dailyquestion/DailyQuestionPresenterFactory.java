/*
 * Builds a DailyQuestionPresenterImpl from three providers. get and provide both call
 * provideInstance. provideInstance pulls a DataManager, a SchedulerProvider and a
 * CompositeDisposable from the providers at that moment and passes them to the constructor.
 * Nothing is cached here, so each get returns a new presenter.
 */
package com.telbevo.ui.dashboard.dailyquestion;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DailyQuestionPresenterFactory<V extends DailyQuestionView> implements Factory<DailyQuestionPresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public DailyQuestionPresenterFactory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  public DailyQuestionPresenterImpl<V> provide() {
    return provideInstance(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  @Override
  public DailyQuestionPresenterImpl<V> get() {
    return provide();
  }

  /**
   * Static, so a presenter can be built from providers without creating a factory object.
   */
  public static <V extends DailyQuestionView> DailyQuestionPresenterImpl<V> provideInstance(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new DailyQuestionPresenterImpl<V>(dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static <V extends DailyQuestionView> DailyQuestionPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> schedulerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new DailyQuestionPresenterFactory<V>(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }
}
