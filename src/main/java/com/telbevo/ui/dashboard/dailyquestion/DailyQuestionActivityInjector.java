/*
 * Static setters that write the presenter, adapter and layout manager into a
 * DailyQuestionActivity's package-private @Inject fields. Each call overwrites the field's earlier
 * value.
 */
package com.telbevo.ui.dashboard.dailyquestion;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class DailyQuestionActivityInjector {
  public static void injectLayoutManager(DailyQuestionActivity instance,
      LinearLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectAdapter(DailyQuestionActivity instance,
      DailyQuestionRecyclerAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(DailyQuestionActivity instance,
      DailyQuestionPresenter<DailyQuestionView> presenter) {
    instance.presenter = presenter;
  }
}
