/*
 * Supplies the notification screen's presenter under the NotificationMvpPresenter interface. get()
 * takes a NotificationPresenter from presenterProvider and hands it to
 * ScreenModule.bindNotificationPresenter, rejecting a null result with a NullPointerException.
 * Both create and the constructor just store the two arguments.
 */
package com.telbevo.di.module;

import com.telbevo.ui.notification.NotificationMvpPresenter;
import com.telbevo.ui.notification.NotificationMvpView;
import com.telbevo.ui.notification.NotificationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationPresenterFactory implements Factory<NotificationMvpPresenter<NotificationMvpView>> {
  private final ScreenModule component;

  /**
   * Source of the concrete presenter; asked once per get().
   */
  private final Provider<NotificationPresenter<NotificationMvpView>> presenterProvider;

  public NotificationPresenterFactory(
      ScreenModule component,
      Provider<NotificationPresenter<NotificationMvpView>> presenterProvider) {
    this.component = component;
    this.presenterProvider = presenterProvider;
  }

  /**
   * The check sits on the module's return value, not on the presenter passed in.
   */
  public static NotificationMvpPresenter<NotificationMvpView> provideNotificationPresenter(
      ScreenModule instance, NotificationPresenter<NotificationMvpView> presenter) {
    return Preconditions.checkNotNull(
        instance.bindNotificationPresenter(presenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NotificationMvpPresenter<NotificationMvpView> provideNotificationPresenterInstance(
      ScreenModule instance,
      Provider<NotificationPresenter<NotificationMvpView>> presenterProvider) {
    return provideNotificationPresenter(instance, presenterProvider.get());
  }

  @Override
  public NotificationMvpPresenter<NotificationMvpView> get() {
    // Repeated calls share an instance only if the provider or module hands back the same one.
    return provideNotificationPresenterInstance(component, presenterProvider);
  }

  public static NotificationPresenterFactory create(
      ScreenModule component,
      Provider<NotificationPresenter<NotificationMvpView>> presenterProvider) {
    return new NotificationPresenterFactory(component, presenterProvider);
  }
}
