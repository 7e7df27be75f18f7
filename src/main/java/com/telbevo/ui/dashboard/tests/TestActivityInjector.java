/*
 * Assigns a layout manager, adapter and presenter to fields of a TestActivity, one static method
 * per field; each is a plain field write with no checks, so a null argument is stored as given.
 */
package com.telbevo.ui.dashboard.tests;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Sets the injected members of a {@link TestActivity}.
 */
public final class TestActivityInjector {
	public static void injectLayoutManager(
			TestActivity target, LinearLayoutManager layoutManager) {
	    target.layoutManager = layoutManager;
	}

	public static void injectAdapter(
			TestActivity target, TestMainRecyclerAdapter adapter) {
	    target.testMainAdapter = adapter;
	}

	public static void injectPresenter(
			TestActivity target, TestsPresenter<TestsView> presenter) {
	    target.presenter = presenter;
	}
}
