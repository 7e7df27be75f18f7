/*
 * Hands out the activity held by a ScreenModule, checking that it is not null.
 */
package com.telbevo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<androidx.appcompat.app.AppCompatActivity> {
  private ScreenModule component;

  /**
   * Stores the module that get() later reads; this is the only place in the class that sets it.
   */
  public static ActivityFactory create(ScreenModule module) {
    ActivityFactory factory = new ActivityFactory();
    factory.component = module;
    return factory;
  }

  public static androidx.appcompat.app.AppCompatActivity provideActivity(ScreenModule instance) {
    return provideActivityChecked(instance);
  }

  /**
   * Throws a NullPointerException carrying the message if the module's activity is null.
   */
  public static androidx.appcompat.app.AppCompatActivity provideActivityChecked(ScreenModule instance) {
    return Preconditions.checkNotNull(
        instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public androidx.appcompat.app.AppCompatActivity get() {
    return provideActivity(component);
  }
}
