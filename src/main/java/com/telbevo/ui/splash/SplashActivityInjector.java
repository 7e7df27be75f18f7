/*
 * Assigns a presenter straight into the activity's package-private presenter field.
 */
package com.telbevo.ui.splash;

public final class SplashActivityInjector {

  public static void injectPresenter(SplashActivity activity,
      SplashMvpPresenter<SplashMvpView> presenter) {
    activity.presenter = presenter;
  }
}
