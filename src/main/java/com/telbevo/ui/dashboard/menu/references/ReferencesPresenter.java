/*
 * Presenter operations the references screen calls to load its courses and notification count.
 */
package com.telbevo.ui.dashboard.menu.references;

import com.telbevo.ui.base.MvpPresenter;

public interface ReferencesPresenter<V extends ReferencesView> extends MvpPresenter<V> {

    void loadReferences();

    void updateNotificationCount();
}
