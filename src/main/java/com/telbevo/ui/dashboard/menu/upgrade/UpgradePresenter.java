/*
 * Operations the upgrade screen calls: loading plans, ordering a free plan, and verifying a
 * payment.
 */
package com.telbevo.ui.dashboard.menu.upgrade;

import com.telbevo.ui.base.MvpPresenter;

public interface UpgradePresenter<V extends UpgradeView>  extends MvpPresenter<V> {
    void loadReferences();

    void requestOrder(String voucherCode, String planId);
    void verifyPayment(String order_id, String product_id, String voucherCode);
}
