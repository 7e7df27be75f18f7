package com.telbevo.ui.dashboard.drawer;

/**
 * Builds a new DrawerPresenterImpl on every get() or b() call and never caches one, so each
 * injection point receives its own presenter.
 */
public final class DrawerPresenterFactory<V extends DrawerView> implements c.a.b_2<DrawerPresenterImpl<V>> {
    private final javax.a.a_2<com.telbevo.data.DataManager> dataManager;
    private final javax.a.a_2<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider;
    private final javax.a.a_2<io.a.b.a_2> compositeDisposable;

    public DrawerPresenterFactory(javax.a.a_2<com.telbevo.data.DataManager> dataManager,
                                  javax.a.a_2<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider, javax.a.a_2<io.a.b.a_2> compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    /**
     * Calls b() on each of the three arguments at every invocation and passes the results straight
     * to the constructor.
     */
    public static <V extends DrawerView> DrawerPresenterImpl<V> newInstance(
            javax.a.a_2<com.telbevo.data.DataManager> dataManager,
            javax.a.a_2<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider, javax.a.a_2<io.a.b.a_2> compositeDisposable) {
        return new DrawerPresenterImpl<V>(dataManager.b(), schedulerProvider.b(), compositeDisposable.b());
    }

    public static <V extends DrawerView> DrawerPresenterFactory<V> create(
            javax.a.a_2<com.telbevo.data.DataManager> dataManager,
            javax.a.a_2<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider, javax.a.a_2<io.a.b.a_2> compositeDisposable) {
        return new DrawerPresenterFactory<V>(dataManager, schedulerProvider, compositeDisposable);
    }

    public DrawerPresenterImpl<V> get() {
        // Passes the stored arguments to newInstance, so this instance and the static path build
        // presenters the same way.
        return newInstance(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public DrawerPresenterImpl<V> b() {
        return get();
    }

}
