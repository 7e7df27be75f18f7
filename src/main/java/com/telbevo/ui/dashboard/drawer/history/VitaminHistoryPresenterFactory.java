package com.telbevo.ui.dashboard.drawer.history;

/**
 * Builds a new VitaminHistoryPresenterImpl on every get() or b() call. No instance is cached, so
 * each injection gets its own presenter.
 */
public final class VitaminHistoryPresenterFactory<V extends VitaminHistoryView> implements c.a.b_2<VitaminHistoryPresenterImpl<V>> {
    private final javax.a.a_2<com.telbevo.data.DataManager> dataManager;
    private final javax.a.a_2<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider;
    private final javax.a.a_2<io.a.b.a_2> compositeDisposable;

    public VitaminHistoryPresenterFactory(javax.a.a_2<com.telbevo.data.DataManager> dataManager,
                                          javax.a.a_2<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider, javax.a.a_2<io.a.b.a_2> compositeDisposable) {
        this.dataManager = dataManager;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = compositeDisposable;
    }

    public static <V extends VitaminHistoryView> VitaminHistoryPresenterImpl<V> newInstance(
            javax.a.a_2<com.telbevo.data.DataManager> dataManager,
            javax.a.a_2<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider, javax.a.a_2<io.a.b.a_2> compositeDisposable) {
        // Calls b() on each argument every time and hands the results to the constructor, matching
        // the field order expected by BasePresenter.
        return new VitaminHistoryPresenterImpl<V>(dataManager.b(), schedulerProvider.b(), compositeDisposable.b());
    }

    public static <V extends VitaminHistoryView> VitaminHistoryPresenterFactory<V> create(
            javax.a.a_2<com.telbevo.data.DataManager> dataManager,
            javax.a.a_2<com.telbevo.utils.rx.SchedulerProvider> schedulerProvider, javax.a.a_2<io.a.b.a_2> compositeDisposable) {
        return new VitaminHistoryPresenterFactory<V>(dataManager, schedulerProvider, compositeDisposable);
    }

    public VitaminHistoryPresenterImpl<V> get() {
        return newInstance(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public VitaminHistoryPresenterImpl<V> b() {
        return get();
    }

}
