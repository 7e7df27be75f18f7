/*
 * Assigns the bundle activity's injected layout manager, presenter and adapter fields directly,
 * one static setter per field, for the injection component to call; showTests relies on all three
 * being set.
 */
package com.telbevo.ui.dashboard.tests.testbundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.telbevo.ui.dashboard.tests.testpager.TestBundleRecyclerAdapter;

public final class TestBundleActivityInjector {
  public static void injectLayoutManager(TestBundleActivity target, LinearLayoutManager layoutManager) {
    target.layoutManager = layoutManager;
  }

  public static void injectPresenter(TestBundleActivity target, TestBundlePresenter<TestBundleView> presenter) {
    target.presenter = presenter;
  }

  public static void injectAdapter(TestBundleActivity target, TestBundleRecyclerAdapter adapter) {
    target.adapter = adapter;
  }
}
