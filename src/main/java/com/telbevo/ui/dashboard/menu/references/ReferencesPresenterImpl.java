package com.telbevo.ui.dashboard.menu.references;

import com.telbevo.data.DataManager;
import com.telbevo.data.model2.Course;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import com.androidnetworking.error.ANError;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class ReferencesPresenterImpl<V extends ReferencesView> extends BasePresenter<V> implements ReferencesPresenter<V>  {
    public ReferencesPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * On failure the view gets an empty list so it never keeps an old one. Only throwables of type
     * com.androidnetworking.error.ANError are passed on to handleApiError.
     */
    private void handleReferencesError(Throwable throwable) throws Exception {
        // A result can arrive after the view has detached, so this returns before any view call.
        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();
        getView().showReferences(new ArrayList<>());

        if (throwable instanceof ANError) {
            handleApiError((ANError) throwable);
        }
    }

    /**
     * The list holds only courses that have notes. It is empty when no course qualifies.
     */
    private void onReferencesLoaded(List courses) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideLoading();
        getView().showReferences(courses);
    }

    /**
     * A course is kept only if its notes list is non-empty; a course sent without notes has none.
     */
    private static boolean hasPlans(Course course) throws Exception {
        return course.getNotes() != null && course.getNotes().size() > 0;
    }

    @Override
    public void loadReferences() {
        // Without an attached view, no loading indicator is shown and no request starts.
        if (!isViewAttached()) {
            return;
        }

        getView().showLoading();

        // Flatten the bundle list, keep only courses with notes and collect them back into a list
        getCompositeDisposable().add(getDataManager()
                .getBundles(getDataManager().getAccessToken())
                .flatMap((Function<List<Course>, ObservableSource<Course>>) Observable::fromIterable)
                .filter((Predicate<Course>) course -> hasPlans(course))
                .toList()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(this::onReferencesLoaded, this::handleReferencesError));
    }

    @Override
    public void updateNotificationCount() {
        getView().showNotificationCount(getDataManager().getNotificationCount());
    }
}
