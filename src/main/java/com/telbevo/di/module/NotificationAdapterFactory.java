/*
 * Creates the notification list adapter through ScreenModule.createNotificationAdapter on each
 * get() call, failing with NullPointerException if the module returns null. Only the module is
 * needed, so there is no provider field.
 */
package com.telbevo.di.module;

import com.telbevo.ui.notification.NotificationAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationAdapterFactory implements Factory<NotificationAdapter>
{
  private ScreenModule module;
  
  public NotificationAdapterFactory(ScreenModule paramScreenModule)
  {
    this.module = paramScreenModule;
  }
  
  public static NotificationAdapterFactory create(ScreenModule paramScreenModule)
  {
    return new NotificationAdapterFactory(paramScreenModule);
  }
  
  /**
   * Passes straight through to the non-null variant.
   */
  public static NotificationAdapter provideNotificationAdapter(ScreenModule paramScreenModule)
  {
    return provideNonNullNotificationAdapter(paramScreenModule);
  }
  
  public static NotificationAdapter provideNonNullNotificationAdapter(ScreenModule paramScreenModule)
  {
    // checkNotNull returns the adapter itself when it is non-null.
    return Preconditions.checkNotNull(paramScreenModule.createNotificationAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public NotificationAdapter get()
  {
    return provideNotificationAdapter(this.module);
  }
}
