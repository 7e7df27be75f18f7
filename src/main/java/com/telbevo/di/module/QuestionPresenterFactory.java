/*
 * get() asks presenterProvider for a QuestionPresenterImpl and passes it to
 * ScreenModule.bindQuestionPresenter. It throws a NullPointerException with the stated message if
 * the binding returns null. The factory holds only the module and the provider and caches no
 * presenter.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.drawer.question.QuestionPresenter;
import com.telbevo.ui.dashboard.drawer.question.QuestionPresenterImpl;
import com.telbevo.ui.dashboard.drawer.question.QuestionView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Turns QuestionPresenterImpl into the QuestionPresenter interface through the module's binding
 * method.
 */
public final class QuestionPresenterFactory implements Factory<QuestionPresenter<QuestionView>> {
  private final ScreenModule component;

  /**
   * Resolved on every get(); sharing one presenter across calls depends on this provider.
   */
  private final Provider<QuestionPresenterImpl<QuestionView>> presenterProvider;

  public QuestionPresenterFactory(
      ScreenModule component, Provider<QuestionPresenterImpl<QuestionView>> presenterProvider) {
    this.component = component;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Checks the binding's return value rather than the argument.
   */
  public static QuestionPresenter<QuestionView> provideQuestionPresenter(
      ScreenModule instance, QuestionPresenterImpl<QuestionView> presenter) {
    return Preconditions.checkNotNull(
        instance.bindQuestionPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Lets callers that hold a provider skip building a factory; it resolves the provider and then
   * applies the checked binding.
   */
  public static QuestionPresenter<QuestionView> provideQuestionPresenterInstance(
      ScreenModule instance, Provider<QuestionPresenterImpl<QuestionView>> presenterProvider) {
    return provideQuestionPresenter(instance, presenterProvider.get());
  }

  @Override
  public QuestionPresenter<QuestionView> get() {
    return provideQuestionPresenterInstance(component, presenterProvider);
  }

  /**
   * Same as calling the constructor.
   */
  public static QuestionPresenterFactory create(
      ScreenModule component, Provider<QuestionPresenterImpl<QuestionView>> presenterProvider) {
    return new QuestionPresenterFactory(component, presenterProvider);
  }
}
