/*
 * Loads the category list from the data manager on the io scheduler and hands it to the home view
 * on the ui scheduler, tracking the subscription in the composite disposable.
 */
package com.telbevo.ui.dashboard.main;

import com.telbevo.data.DataManager;
import com.telbevo.data.db.model.Category;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import java.util.List;

public class MainPresenterImpl<V extends MainView> extends BasePresenter<V> implements MainPresenter<V> {

    public MainPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadCategories() {
        // This request neither checks attachment up front nor shows loading, so it can start
        // before a view is attached.
        getCompositeDisposable().add(getDataManager()
                .getCategories()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())

                .subscribe(new io.reactivex.functions.Consumer<List<Category>>() {
                    // Results arriving after the view detaches are dropped, and a null list is not
                    // passed on, so the view only ever receives non-null lists.
                    public void onCategoriesLoaded(List<Category> response) throws Exception {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (response != null) {
                            getView().showDashboardItems(response);
                        }

                    }

                    @Override
                    public void accept(List<Category> categories) throws Exception {
                        this.onCategoriesLoaded(categories);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    // A failed load leaves the dashboard as it is.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));

    }
}
