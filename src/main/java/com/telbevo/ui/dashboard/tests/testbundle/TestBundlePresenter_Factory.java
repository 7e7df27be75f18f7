/*
 * Factory that builds bundle presenters from three providers. get delegates to createPresenter,
 * which pulls a value from each provider at call time, so every get returns a new presenter
 * instance. create builds the factory itself. The factory keeps only the providers, never their
 * values.
 */
package com.telbevo.ui.dashboard.tests.testbundle;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class TestBundlePresenter_Factory<V extends TestBundleView> implements Factory<TestBundlePresenterImpl<V>> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<SchedulerProvider> utilProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  public TestBundlePresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<SchedulerProvider> utilProvider, Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.utilProvider = utilProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public TestBundlePresenterImpl<V> get() {
    // Because the providers are queried again on each call, whether two presenters share a data
    // manager depends on the providers, not on this class.
    return createPresenter(dataManagerProvider, utilProvider, disposableProvider);
  }

  public static <V extends TestBundleView> TestBundlePresenterImpl<V> createPresenter(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> utilProvider, Provider<CompositeDisposable> disposableProvider) {
    return new TestBundlePresenterImpl<V>(dataManagerProvider.get(), utilProvider.get(), disposableProvider.get());
  }

  public static <V extends TestBundleView> TestBundlePresenter_Factory<V> create(Provider<DataManager> dataManagerProvider, Provider<SchedulerProvider> utilProvider, Provider<CompositeDisposable> disposableProvider) {
    return new TestBundlePresenter_Factory<V>(dataManagerProvider, utilProvider, disposableProvider);
  }


}
