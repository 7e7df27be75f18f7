package com.telbevo.ui.dashboard.drawer.question;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds QuestionPresenter2 instances. Each get() pulls values from all three providers, so any
 * reuse depends on the providers' own scopes.
 */
public final class QuestionPresenterFactory<V extends QuestionView> implements Factory<QuestionPresenter2<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider;

  public QuestionPresenterFactory(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.schedulerProvider = schedulerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public QuestionPresenter2<V> get() {
    return createPresenter();
  }

  public static <V extends QuestionView> QuestionPresenter2<V> newInstance(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    // The providers are read in the constructor's parameter order: data manager, schedulers, then
    // the disposable container.
    return new QuestionPresenter2<V>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() or newInstance runs.
   */
  public static <V extends QuestionView> QuestionPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new QuestionPresenterFactory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public QuestionPresenter2<V> createPresenter() {
    return newInstance(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }
}
