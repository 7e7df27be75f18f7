/*
 * Loads one batch of vitamin history per request and passes it to the attached view.
 * loadVitaminHistory shows loading and fetches a page of old pearls. It then drops items whose
 * pearl type is "link" and delivers the rest on the UI scheduler to onVitaminHistoryLoaded; errors
 * go to handleHistoryError. Both handlers return early if the view has detached. The subscription
 * is added to the shared CompositeDisposable.
 */
package com.telbevo.ui.dashboard.drawer.history;

import com.telbevo.data.DataManager;
import com.telbevo.data.quiz.Answer2;
import com.telbevo.ui.base.BasePresenter;
import com.telbevo.utils.rx.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class VitaminHistoryPresenterImpl<V extends VitaminHistoryView> extends BasePresenter<V> implements VitaminHistoryPresenter<V> {

    private static final String TAG = "d";

    public VitaminHistoryPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * A failure is shown as an empty batch, so the view ends paging instead of waiting. Only
     * com.androidnetworking.error.ANError errors go on to handleApiError.
     */
    private void handleHistoryError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        List<Answer2> emptyList = new ArrayList<>();
        getView().showVitaminHistory(emptyList);
        if (throwable instanceof com.androidnetworking.error.ANError) {
            handleApiError((com.androidnetworking.error.ANError) throwable);
        }
    }

    /**
     * The raw List comes from toList over the filtered Answer2 items, so its elements are Answer2.
     */
    private void onVitaminHistoryLoaded(List vitaminHistory) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideLoading();
        getView().showVitaminHistory(vitaminHistory);
    }

    private static boolean isNotLinkItem(Answer2 answer) throws Exception {
        // equals is called on the pearl type, so an item with a null type throws here, and the
        // stream ends in handleHistoryError.
        return !answer.getPearlType().equals("link");
    }

    /**
     * Because link items are removed, a batch can be shorter than limit without being the last.
     * Example: limit 10 with 3 link items delivers 7, and paging continues. Only an empty batch
     * makes the view stop requesting.
     */
    @Override
    public void loadVitaminHistory(int offset, int limit) {
        if (!isViewAttached()) {
            return;
        }

        getView().showLoading();
        // flatten the page, drop link items and collect the rest into a list again
        getCompositeDisposable().add(getDataManager()
                .getOldPearls(getDataManager().getAccessToken(), getDataManager().getLastPearlId(), offset, limit)
                .flatMap(io.reactivex.Observable::fromIterable)
                .filter(VitaminHistoryPresenterImpl::isNotLinkItem)
                .toList()
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(vitaminHistory -> this.onVitaminHistoryLoaded(vitaminHistory), throwable -> this.handleHistoryError(throwable)));
    }
}
