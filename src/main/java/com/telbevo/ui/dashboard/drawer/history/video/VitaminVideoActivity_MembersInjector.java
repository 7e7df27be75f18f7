/*
 * Assigns the presenter straight into the activity's package-private field, which is why both
 * classes share a package.
 */
package com.telbevo.ui.dashboard.drawer.history.video;

public final class VitaminVideoActivity_MembersInjector {
  public static void injectPresenter(VitaminVideoActivity instance,
      VideoHistoryPresenter<VideoHistoryView> presenter) {
    instance.presenter = presenter;
  }
}
