/*
 * Sets a MainActivity's package-visible presenter field directly from the given presenter.
 */
package com.telbevo.ui.dashboard.main;

public final class MainActivityInjector {

  public static void injectPresenter(
      MainActivity instance, MainPresenter<MainView> presenter) {
    instance.presenter = presenter;
  }
}
