/*
 * View contract for the voucher screen: receive the voucher a submitted code returns.
 */
package com.telbevo.ui.dashboard.menu.upgrade.voucher;

import com.telbevo.data.model.Voucher;
import com.telbevo.ui.base.MvpView;

public interface VoucherMvpView extends MvpView {

  void showVoucherResult(Voucher voucher);
}
