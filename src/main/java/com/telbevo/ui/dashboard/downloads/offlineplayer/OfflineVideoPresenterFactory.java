/*
 * Builds offline-player presenters for Dagger. get delegates to createPresenter, which calls
 * provideInstance with the three held providers. provideInstance takes one value from each
 * provider and passes them to a new OfflineVideoPlayerPresenterImpl. create is the static entry
 * point that wraps the providers. Nothing is cached, so each get returns a separate presenter that
 * shares only what the providers share.
 */
package com.telbevo.ui.dashboard.downloads.offlineplayer;

import dagger.internal.Factory;
import com.telbevo.data.DataManager;
import com.telbevo.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class OfflineVideoPresenterFactory<V extends OfflineVideoPlayerView> implements Factory<OfflineVideoPlayerPresenterImpl<V>> {
    private final Provider<DataManager> dataManagerProvider;

    /**
     * Supplies the SchedulerProvider given to the presenter as its second argument.
     */
    private final Provider<SchedulerProvider> utilsProvider;

    /**
     * Supplies the CompositeDisposable given to the presenter as its third argument.
     */
    private final Provider<CompositeDisposable> schedulerProvider;

    public OfflineVideoPresenterFactory(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> utilsProvider,
            Provider<CompositeDisposable> schedulerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.utilsProvider = utilsProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static <V extends OfflineVideoPlayerView> OfflineVideoPlayerPresenterImpl<V> provideInstance(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> utilsProvider,
            Provider<CompositeDisposable> schedulerProvider) {
        // The arguments must follow the presenter constructor's order: data manager, then
        // scheduler provider, then disposable container.
        return new OfflineVideoPlayerPresenterImpl<V>(dataManagerProvider.get(), utilsProvider.get(), schedulerProvider.get())
        ;
    }

    public static <V extends OfflineVideoPlayerView> OfflineVideoPresenterFactory<V> create(
            Provider<DataManager> dataManagerProvider,
            Provider<SchedulerProvider> utilsProvider,
            Provider<CompositeDisposable> schedulerProvider) {
        return new OfflineVideoPresenterFactory<V>(dataManagerProvider, utilsProvider, schedulerProvider);
    }

    public OfflineVideoPlayerPresenterImpl<V> createPresenter() {
        return provideInstance(dataManagerProvider, utilsProvider, schedulerProvider);
    }

    @Override
    public OfflineVideoPlayerPresenterImpl<V> get() {
        // Builds a new presenter on every call, so callers that need one shared instance must keep
        // the first result themselves.
        return createPresenter();
    }
}
