/*
 * Builds DrawerPresenterImpl objects for Dagger's Factory interface from three held providers.
 * create only wraps the providers. Each get() then calls newInstance, which pulls a DataManager, a
 * SchedulerProvider and a CompositeDisposable from them and constructs a new presenter. No
 * presenter is cached here.
 */
package com.telbevo.ui.dashboard.drawer;

/**
 * The type parameter V only narrows the presenter's view type and has no runtime effect, since
 * Java generics are erased.
 */
public final class DrawerPresenterFactory<V extends DrawerView> implements dagger.internal.Factory<DrawerPresenterImpl<V>> {
    /**
     * The providers are stored rather than their values, so the values are resolved at each get()
     * call and not when the factory is built.
     */
    private final javax.inject.Provider<com.telbevo.data.DataManager> dataManager;
    private final javax.inject.Provider<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider;
    private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable;

    public DrawerPresenterFactory(javax.inject.Provider<com.telbevo.data.DataManager> dataManager,
                                  javax.inject.Provider<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * Calls get() on each of the three arguments at every invocation and passes the results straight
     * to the constructor.
     */
    public static <V extends DrawerView> DrawerPresenterImpl<V> newInstance(
            javax.inject.Provider<com.telbevo.data.DataManager> dataManager,
            javax.inject.Provider<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
        return new DrawerPresenterImpl<V>(dataManager.get(), schedulerProvider.get(), compositeDisposable.get());
    }

    public static <V extends DrawerView> DrawerPresenterFactory<V> create(
            javax.inject.Provider<com.telbevo.data.DataManager> dataManager,
            javax.inject.Provider<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> compositeDisposable) {
        return new DrawerPresenterFactory<V>(dataManager, schedulerProvider, compositeDisposable);
    }

    public DrawerPresenterImpl<V> get() {
        return newInstance(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Gives the same result as get(), to which it delegates without extra work.
     */
    public DrawerPresenterImpl<V> b() {
        return get();
    }

}
