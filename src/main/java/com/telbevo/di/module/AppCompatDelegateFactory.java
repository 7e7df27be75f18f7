package com.telbevo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppCompatDelegateFactory implements Factory<androidx.appcompat.app.AppCompatActivity> {
  private ScreenModule component;

  public static AppCompatDelegateFactory create(ScreenModule module) {
    AppCompatDelegateFactory factory = new AppCompatDelegateFactory();
    factory.component = module;
    return factory;
  }

  public static androidx.appcompat.app.AppCompatActivity provideAppCompatDelegate(ScreenModule instance) {
    return provideAppCompatDelegateChecked(instance);
  }

  /**
   * Returns the module's activity under this type. A null activity throws NullPointerException
   * instead of being injected.
   */
  public static androidx.appcompat.app.AppCompatActivity provideAppCompatDelegateChecked(ScreenModule instance) {
    return Preconditions.checkNotNull(
        instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Asks the module on every call, so nothing is cached here.
   */
  @Override
  public androidx.appcompat.app.AppCompatActivity get() {
    return provideAppCompatDelegate(component);
  }
}
