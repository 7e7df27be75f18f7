/*
 * View contract for the home screen, receiving loaded categories from its presenter.
 */
package com.telbevo.ui.dashboard.main;

import com.telbevo.data.db.model.Category;
import com.telbevo.ui.base.MvpView;

import java.util.List;

public interface MainView extends MvpView {

    void showDashboardItems(List<Category> categoryList);
}
