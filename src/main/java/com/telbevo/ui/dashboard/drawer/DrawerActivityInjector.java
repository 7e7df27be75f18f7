/*
 * Hands DrawerActivity its layout manager, drawer adapter, drawer presenter and menu presenter by
 * assigning each provided object straight to the matching activity field. The methods are static
 * and each sets one field, so they can be called in any order.
 */
package com.telbevo.ui.dashboard.drawer;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telbevo.ui.dashboard.menu.MenuMvpPresenter;
import com.telbevo.ui.dashboard.menu.MenuMvpView;

/**
 * These direct assignments need the activity fields to be non-private, and calling a method again
 * replaces the earlier value.
 */
public final class DrawerActivityInjector {
    public static void injectLayoutManager(DrawerActivity activity, LinearLayoutManager provideLinearLayoutManager) {
        activity.linearLayoutManager = provideLinearLayoutManager;
    }

    public static void injectAdapter(DrawerActivity activity, DrawerRecyclerAdapter provideAdapter) {
        activity.drawerAdapter = provideAdapter;
    }

    public static void injectPresenter(DrawerActivity activity, DrawerPresenter<DrawerView> provideDrawerPresenter) {
        activity.presenter = provideDrawerPresenter;
    }

    public static void injectMenuPresenter(DrawerActivity activity, MenuMvpPresenter<MenuMvpView> provideMenuPresenter) {
        activity.menuPresenter = provideMenuPresenter;
    }
}
