/*
 * Field injection of the presenter into MenuActivity, done without a constructor.
 */
package com.telbevo.ui.dashboard.menu;

public final class MenuPresenterInjector {
  public static void injectPresenter(MenuActivity target, MenuMvpPresenter<MenuMvpView> presenter) {
    target.presenter = presenter;
  }
}
