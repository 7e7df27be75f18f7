/*
 * Sets the activity's presenter field directly. It must run before the activity uses presenter.
 */
package com.telbevo.ui.dashboard.drawer.history;

public final class VitaminHistoryInjector {
    public static void injectPresenter(VitaminHistoryActivity instance, VitaminHistoryPresenter<VitaminHistoryView> presenter) {
        instance.presenter = presenter;
    }

}
