/*
 * Supplies the About screen's presenter as the AboutPresenter interface. get() pulls an
 * AboutPresenterImpl from the stored provider and passes it through
 * ScreenModule.bindAboutPresenter, failing with a NullPointerException if that returns null.
 */
package com.telbevo.di.module;

import com.telbevo.ui.about.AboutPresenter;
import com.telbevo.ui.about.AboutPresenterImpl;
import com.telbevo.ui.about.AboutView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AboutPresenterFactory implements Factory<AboutPresenter<AboutView>> {
  private ScreenModule component;

  private Provider<AboutPresenterImpl<AboutView>> presenterProvider;

  public AboutPresenterFactory(
      ScreenModule component, Provider<AboutPresenterImpl<AboutView>> presenterProvider) {
    this.component = component;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Rejects a null from the module binding with the stated message, so callers never receive null.
   */
  public static AboutPresenter<AboutView> provideAboutPresenter(
      ScreenModule instance, AboutPresenterImpl<AboutView> presenter) {
    return Preconditions.checkNotNull(
        instance.bindAboutPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AboutPresenter<AboutView> provideAboutPresenterInstance(
      ScreenModule instance, Provider<AboutPresenterImpl<AboutView>> presenterProvider) {
    return provideAboutPresenter(instance, presenterProvider.get());
  }

  @Override
  public AboutPresenter<AboutView> get() {
    // Asks the provider afresh on every call; whether the same presenter comes back depends on
    // that provider.
    return provideAboutPresenterInstance(component, presenterProvider);
  }
}
