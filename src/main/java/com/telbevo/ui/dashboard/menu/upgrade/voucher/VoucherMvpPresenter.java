/*
 * Presenter contract for the voucher screen: submit one entered code.
 */
package com.telbevo.ui.dashboard.menu.upgrade.voucher;

import com.telbevo.ui.base.MvpPresenter;

public interface VoucherMvpPresenter<V extends VoucherMvpView> extends MvpPresenter<V> {

  void submitCode(String code);
}
