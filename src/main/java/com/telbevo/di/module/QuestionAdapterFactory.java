/*
 * Supplies the question list adapter by calling ScreenModule.createVitaminQAdapter on each get()
 * and rejecting null.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.drawer.question.VitaminQRecyclerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuestionAdapterFactory implements Factory<VitaminQRecyclerAdapter> {
  private ScreenModule component;

  public QuestionAdapterFactory(ScreenModule component) {
    this.component = component;
  }

  /**
   * Same as the constructor; both keep the module for later get() calls.
   */
  public static QuestionAdapterFactory create(ScreenModule component) {
    return new QuestionAdapterFactory(component);
  }

  public static VitaminQRecyclerAdapter provideQuestionAdapter(ScreenModule instance) {
    return provideQuestionAdapterChecked(instance);
  }

  /**
   * Throws a NullPointerException with the message if the module returns no adapter.
   */
  public static VitaminQRecyclerAdapter provideQuestionAdapterChecked(ScreenModule instance) {
    return Preconditions.checkNotNull(
        instance.createVitaminQAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VitaminQRecyclerAdapter get() {
    // Whether each call gives a new adapter depends on the module method.
    return provideQuestionAdapter(component);
  }
}
