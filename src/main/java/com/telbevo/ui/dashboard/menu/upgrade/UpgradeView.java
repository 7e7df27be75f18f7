/*
 * Callbacks through which the presenter delivers plans and reports a completed purchase to the
 * screen.
 */
package com.telbevo.ui.dashboard.menu.upgrade;

import com.telbevo.data.model.Product;
import com.telbevo.data.model.ResultResponse;
import com.telbevo.ui.base.MvpView;

import java.util.List;

public interface UpgradeView extends MvpView {
    void showPlans(List<Product> plans);

    void onPurchaseSuccess(ResultResponse response);

}
