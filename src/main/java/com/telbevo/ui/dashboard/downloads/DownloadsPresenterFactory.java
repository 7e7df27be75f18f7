/*
 * Builds download-screen presenters for Dagger. Each call to get pulls one value from each of the
 * three held providers and passes them, in that order, to a new DownloadsPresenterImpl. The static
 * create method wraps the providers in a factory. provideInstance does the construction itself, so
 * it can also be called without a factory instance. No presenter is cached, so every get returns a
 * new object, and the scope of each provider decides whether its value is shared.
 */
package com.telbevo.ui.dashboard.downloads;

import dagger.internal.Factory;
import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class DownloadsPresenterFactory<V extends DownloadsView> implements Factory<DownloadsPresenterImpl<V>> {
    private final Provider<DataManager> dataManagerProvider;

    /**
     * Supplies the SchedulerProvider that becomes the presenter's second constructor argument.
     */
    private final Provider<SchedulerProvider> utilsProvider;

    /**
     * Supplies the CompositeDisposable that becomes the presenter's third constructor argument.
     */
    private final Provider<CompositeDisposable> schedulerProvider;

    public DownloadsPresenterFactory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> utilsProvider,
            Provider<CompositeDisposable> schedulerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.utilsProvider = utilsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static <V extends DownloadsView> DownloadsPresenterImpl<V> provideInstance(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> utilsProvider,
            Provider<CompositeDisposable> schedulerProvider) {
        // The argument order must match the presenter constructor: data manager, then scheduler
        // provider, then disposable container.
        return new DownloadsPresenterImpl<>(dataManagerProvider.get(), utilsProvider.get(), schedulerProvider.get())
        ;
    }

    public static <V extends DownloadsView> DownloadsPresenterFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> utilsProvider,
            Provider<CompositeDisposable> schedulerProvider) {
        return new DownloadsPresenterFactory<V>(dataManagerProvider, utilsProvider, schedulerProvider);
    }

    public DownloadsPresenterImpl<V> createPresenter() {
        return provideInstance(dataManagerProvider, utilsProvider, schedulerProvider);
    }

    @Override
    public DownloadsPresenterImpl<V> get() {
        return createPresenter();
    }
}
