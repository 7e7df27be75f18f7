/*
 * Supplies the vitamin history screen's presenter as its interface type. get() asks
 * presenterProvider for a VitaminHistoryPresenterImpl and passes it to
 * ScreenModule.bindVitaminHistoryPresenter. It throws a NullPointerException with the stated
 * message if that returns null. The create method and the public constructor give the same result.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.drawer.history.VitaminHistoryPresenter;
import com.telbevo.ui.dashboard.drawer.history.VitaminHistoryPresenterImpl;
import com.telbevo.ui.dashboard.drawer.history.VitaminHistoryView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HistoryPresenterFactory implements Factory<VitaminHistoryPresenter<VitaminHistoryView>> {
  /**
   * The module whose binding method turns the implementation into the interface.
   */
  private final ScreenModule component;

  private final Provider<VitaminHistoryPresenterImpl<VitaminHistoryView>> presenterProvider;

  public HistoryPresenterFactory(
      ScreenModule component,
      Provider<VitaminHistoryPresenterImpl<VitaminHistoryView>> presenterProvider) {
    this.component = component;
    this.presenterProvider = presenterProvider;
  }

  public static VitaminHistoryPresenter<VitaminHistoryView> provideHistoryPresenter(
      ScreenModule instance, VitaminHistoryPresenterImpl<VitaminHistoryView> presenter) {
    return Preconditions.checkNotNull(
        instance.bindVitaminHistoryPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Separates pulling from the provider from the null-checked binding, so callers with a ready
   * presenter can use the two-argument method instead.
   */
  public static VitaminHistoryPresenter<VitaminHistoryView> provideHistoryPresenterInstance(
      ScreenModule instance,
      Provider<VitaminHistoryPresenterImpl<VitaminHistoryView>> presenterProvider) {
    return provideHistoryPresenter(instance, presenterProvider.get());
  }

  @Override
  public VitaminHistoryPresenter<VitaminHistoryView> get() {
    // A new provider lookup per call; nothing is cached in this factory.
    return provideHistoryPresenterInstance(component, presenterProvider);
  }

  public static HistoryPresenterFactory create(
      ScreenModule component,
      Provider<VitaminHistoryPresenterImpl<VitaminHistoryView>> presenterProvider) {
    return new HistoryPresenterFactory(component, presenterProvider);
  }
}
