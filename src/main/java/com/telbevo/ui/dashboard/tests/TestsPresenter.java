package com.telbevo.ui.dashboard.tests;

import com.telbevo.ui.base.MvpPresenter;

public interface TestsPresenter<V extends TestsView> extends MvpPresenter<V> {
    void loadTests();

    /**
     * Pushes the stored notification count to the view. Assumes a view is attached.
     */
    void refreshNotificationCount();
}
