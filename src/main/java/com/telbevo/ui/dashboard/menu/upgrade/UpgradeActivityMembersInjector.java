/*
 * Assigns the layout manager, adapter and presenter into UpgradeActivity's package-visible fields;
 * onCreate relies on these being set by getActivityComponent().inject before use.
 */
package com.telbevo.ui.dashboard.menu.upgrade;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class UpgradeActivityMembersInjector {
  public static void injectLayoutManager(UpgradeActivity instance, LinearLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectAdapter(UpgradeActivity instance, UpgradeAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(UpgradeActivity instance,
      UpgradePresenter<UpgradeView> presenter) {
    instance.presenter = presenter;
  }
}
