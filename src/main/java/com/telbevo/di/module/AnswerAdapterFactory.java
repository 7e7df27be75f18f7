/*
 * Supplies the history answer-list adapter by asking ScreenModule.createVitaminAnswerAdapter on
 * each get() and rejecting a null result.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.drawer.history.pager.VitaminAnswerRecyclerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnswerAdapterFactory implements Factory<VitaminAnswerRecyclerAdapter> {
  private ScreenModule component;

  public AnswerAdapterFactory(ScreenModule component) {
    this.component = component;
  }

  public static VitaminAnswerRecyclerAdapter provideAnswerAdapter(ScreenModule instance) {
    return provideAnswerAdapterChecked(instance);
  }

  /**
   * Each call reaches the module method again, so whether a fresh adapter is built depends on that
   * method.
   */
  public static VitaminAnswerRecyclerAdapter provideAnswerAdapterChecked(ScreenModule instance) {
    return Preconditions.checkNotNull(
        instance.createVitaminAnswerAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VitaminAnswerRecyclerAdapter get() {
    // Delegates through the static pair so the null check applies here too.
    return provideAnswerAdapter(component);
  }
}
