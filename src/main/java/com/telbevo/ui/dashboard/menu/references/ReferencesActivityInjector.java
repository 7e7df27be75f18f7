/*
 * Static setters that assign the layout manager, main adapter and presenter of a
 * ReferencesActivity straight to its package-private fields, which is why those fields are not
 * private.
 */
package com.telbevo.ui.dashboard.menu.references;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Setters used for field injection in
 * {@link ReferencesActivity}.
 */
public final class ReferencesActivityInjector {

  public static void setLayoutManager(ReferencesActivity instance,
      LinearLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void setMainAdapter(ReferencesActivity instance,
      ReferencesMainAdapter mainAdapter) {
    instance.mainAdapter = mainAdapter;
  }

  public static void setPresenter(ReferencesActivity instance,
      ReferencesPresenter<ReferencesView> presenter) {
    instance.presenter = presenter;
  }
}
