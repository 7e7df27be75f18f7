/*
 * Declares the one paged load request that the history screen sends to its presenter.
 */
package com.telbevo.ui.dashboard.drawer.history;

import com.telbevo.ui.base.MvpPresenter;

public interface VitaminHistoryPresenter<V extends VitaminHistoryView> extends MvpPresenter<V> {
    void loadVitaminHistory(int offset, int limit);
}
