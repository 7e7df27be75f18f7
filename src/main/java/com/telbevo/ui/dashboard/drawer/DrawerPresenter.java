/*
 * Declares the three load requests a drawer screen makes of its presenter, beyond the base
 * MvpPresenter contract.
 */
package com.telbevo.ui.dashboard.drawer;

import com.telbevo.ui.base.MvpPresenter;

public interface DrawerPresenter<V extends DrawerView> extends MvpPresenter<V> {
    void loadProfile();

    void loadUpdates();

    void loadCount();
}
