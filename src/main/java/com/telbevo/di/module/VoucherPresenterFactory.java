/*
 * Supplies the voucher screen's presenter under the VoucherMvpPresenter interface. get() pulls a
 * VoucherPresenter from presenterProvider and passes it to ScreenModule.bindVoucherPresenter. It
 * throws a NullPointerException with the stated message if that returns null.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherMvpPresenter;
import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherMvpView;
import com.telbevo.ui.dashboard.menu.upgrade.voucher.VoucherPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VoucherPresenterFactory implements Factory<VoucherMvpPresenter<VoucherMvpView>> {
  private final ScreenModule component;

  /**
   * Queried on every get(); whether one presenter is shared depends on this provider.
   */
  private final Provider<VoucherPresenter<VoucherMvpView>> presenterProvider;

  public VoucherPresenterFactory(
      ScreenModule component, Provider<VoucherPresenter<VoucherMvpView>> presenterProvider) {
    this.component = component;
    this.presenterProvider = presenterProvider;
  }

  public static VoucherMvpPresenter<VoucherMvpView> provideVoucherPresenter(
      ScreenModule instance, VoucherPresenter<VoucherMvpView> presenter) {
    return Preconditions.checkNotNull(
        instance.bindVoucherPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The provider call happens before the binding, so failures in building the presenter surface
   * here.
   */
  public static VoucherMvpPresenter<VoucherMvpView> provideVoucherPresenterInstance(
      ScreenModule instance, Provider<VoucherPresenter<VoucherMvpView>> presenterProvider) {
    return provideVoucherPresenter(instance, presenterProvider.get());
  }

  @Override
  public VoucherMvpPresenter<VoucherMvpView> get() {
    return provideVoucherPresenterInstance(component, presenterProvider);
  }

  /**
   * Same as the constructor; both store the module and provider for get().
   */
  public static VoucherPresenterFactory create(
      ScreenModule component, Provider<VoucherPresenter<VoucherMvpView>> presenterProvider) {
    return new VoucherPresenterFactory(component, presenterProvider);
  }
}
