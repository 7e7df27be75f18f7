/*
 * Sets a LockedDialog's package-visible presenter field directly from the given presenter.
 */
package com.telbevo.ui.dashboard.main.lockDialog;

public final class LockedDialogInjector {

  public static void injectPresenter(
      LockedDialog instance, LockedDialogPresenter<LockedDialogView> presenter) {
    instance.presenter = presenter;
  }
}
