/*
 * Supplies question-screen presenters to the dependency graph through Dagger's Factory interface.
 * The constructor and create() only store the three providers. get() goes through
 * createPresenter() to the static newInstance(), which resolves the providers and passes the data
 * manager, scheduler provider and disposable container to the presenter constructor. newInstance()
 * can also be called directly with providers, without holding a factory.
 */
package com.telbevo.ui.dashboard.drawer.question;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds QuestionPresenterImpl instances. Each get() pulls values from all three providers, so any
 * reuse depends on the providers' own scopes.
 */
public final class QuestionPresenterFactory<V extends QuestionView> implements Factory<QuestionPresenterImpl<V>> {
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
  public QuestionPresenterImpl<V> get() {
    return createPresenter();
  }

  public static <V extends QuestionView> QuestionPresenterImpl<V> newInstance(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    // Providers are resolved in argument order: data manager, then scheduler provider, then
    // disposable container. A provider that throws stops construction before any presenter exists.
    return new QuestionPresenterImpl<V>(
        dataManagerProvider.get(), schedulerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V extends QuestionView> QuestionPresenterFactory<V> create(
      Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposableProvider) {
    return new QuestionPresenterFactory<V>(
        dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }

  public QuestionPresenterImpl<V> createPresenter() {
    // Delegates to the static builder, so direct and injected construction share one path.
    return newInstance(dataManagerProvider, schedulerProvider, compositeDisposableProvider);
  }
}
