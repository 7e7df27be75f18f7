/*
 * Copies a layout manager and a recycler adapter straight into a TestListPagerFragment's
 * package-visible fields, so a dependency graph can supply them without the fragment building its
 * own.
 */
package com.telbevo.ui.dashboard.tests.testpager;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Dependency injector for {@link TestListPagerFragment}.
 */
public final class TestListPagerFragmentInjector {

  public static void setLayoutManager(
      TestListPagerFragment instance, LinearLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void setAdapter(
      TestListPagerFragment instance, TestBundleRecyclerAdapter adapter) {
    instance.adapter = adapter;
  }
}
