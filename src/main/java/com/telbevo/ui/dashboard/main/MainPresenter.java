/*
 * Presenter contract for the home screen, adding a request to load categories for the view.
 */
package com.telbevo.ui.dashboard.main;

import com.telbevo.ui.base.MvpPresenter;

public interface MainPresenter<V extends MainView> extends MvpPresenter<V> {

    void loadCategories();
}
