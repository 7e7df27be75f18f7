/*
 * Assigns the given presenter straight into VoucherActivity's package-private presenter field.
 */
package com.telbevo.ui.dashboard.menu.upgrade.voucher;

public final class VoucherActivityInjector {
  public static void injectPresenter(VoucherActivity instance,
      VoucherMvpPresenter<VoucherMvpView> presenter) {
    instance.presenter = presenter;
  }
}
