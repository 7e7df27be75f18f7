/*
 * Builds TestsPresenterImpl instances for Dagger from three stored providers: a data manager, a
 * scheduler provider and a composite disposable. Each get asks every provider for a value and
 * passes the three values to a new presenter. Whether the same dependencies come back each time
 * depends on the providers, not on this class.
 */
package com.telbevo.ui.dashboard.tests;

import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import dagger.internal.Factory;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class TestsPresenterImpl_Factory<V extends TestsView> implements Factory<TestsPresenterImpl<V>> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<SchedulerProvider> schedulerProviderProvider;

    private final Provider<CompositeDisposable> compositeDisposableProvider;

    public TestsPresenterImpl_Factory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.schedulerProviderProvider = schedulerProviderProvider;
        this.compositeDisposableProvider = compositeDisposableProvider;
    }

    /**
     * Returns a new presenter on every call; this factory caches nothing.
     */
    @Override
    public TestsPresenterImpl<V> get() {
        return provideNewInstance(
                dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
    }

    /**
     * Calls each provider once, in the order data manager, scheduler provider, composite
     * disposable, since Java evaluates arguments left to right.
     */
    public static <V extends TestsView> TestsPresenterImpl<V> provideNewInstance(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new TestsPresenterImpl<V>(
                dataManagerProvider.get(),
                schedulerProviderProvider.get(),
                compositeDisposableProvider.get());
    }

    /**
     * Only stores the providers; none of them is called until get runs.
     */
    public static <V extends TestsView> TestsPresenterImpl_Factory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> schedulerProviderProvider,
            Provider<CompositeDisposable> compositeDisposableProvider) {
        return new TestsPresenterImpl_Factory<V>(
                dataManagerProvider, schedulerProviderProvider, compositeDisposableProvider);
    }
}
