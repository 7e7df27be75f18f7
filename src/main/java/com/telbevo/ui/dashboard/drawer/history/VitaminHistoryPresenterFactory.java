/*
 * Builds VitaminHistoryPresenterImpl objects for Dagger's Factory interface from three held
 * providers. create stores the providers. Every get() goes through newInstance, which resolves
 * each provider and constructs a new presenter, so this class caches nothing.
 */
package com.telbevo.ui.dashboard.drawer.history;

public final class VitaminHistoryPresenterFactory<V extends VitaminHistoryView> implements dagger.internal.Factory<VitaminHistoryPresenterImpl<V>> {
    /**
     * Keeping providers rather than values defers resolution to each get() call.
     */
    private final javax.inject.Provider<com.telbevo.data.DataManager> dataManager;
    private final javax.inject.Provider<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider;
    private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable;

    public VitaminHistoryPresenterFactory(javax.inject.Provider<com.telbevo.data.DataManager> dataManager,
                                          javax.inject.Provider<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    public static <V extends VitaminHistoryView> VitaminHistoryPresenterImpl<V> newInstance(
            javax.inject.Provider<com.telbevo.data.DataManager> dataManager,
            javax.inject.Provider<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
        // Calls get() on each argument every time and hands the results to the constructor, matching
        // the field order expected by BasePresenter.
        return new VitaminHistoryPresenterImpl<V>(dataManager.get(), schedulerProvider.get(), compositeDisposable.get());
    }

    /**
     * create only wraps the providers. Nothing is resolved until get() is called.
     */
    public static <V extends VitaminHistoryView> VitaminHistoryPresenterFactory<V> create(
            javax.inject.Provider<com.telbevo.data.DataManager> dataManager,
            javax.inject.Provider<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
        return new VitaminHistoryPresenterFactory<V>(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Each call returns a new presenter object.
     */
    public VitaminHistoryPresenterImpl<V> get() {
        return newInstance(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Returns exactly what get() returns.
     */
    public VitaminHistoryPresenterImpl<V> b() {
        return get();
    }

}
