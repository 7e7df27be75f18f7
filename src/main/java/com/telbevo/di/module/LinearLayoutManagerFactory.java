/*
 * Provides a LinearLayoutManager built by ScreenModule.provideLayoutManager from the current
 * AppCompatActivity. The activity is taken from the injected provider on every get() call, and the
 * factory does not cache the manager.
 */
package com.telbevo.di.module;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LinearLayoutManagerFactory implements Factory<LinearLayoutManager>
{
  private ScreenModule module;
  /**
   * Supplies the activity passed to the module; it is read once per get() call.
   */
  private Provider<AppCompatActivity> provider;
  
  public LinearLayoutManagerFactory(ScreenModule paramScreenModule, Provider<AppCompatActivity> paramProvider)
  {
    this.module = paramScreenModule;
    this.provider = paramProvider;
  }
  
  /**
   * A null from provideLayoutManager becomes a NullPointerException here.
   */
  public static LinearLayoutManager provideLinearLayoutManager(ScreenModule paramScreenModule, AppCompatActivity paramAppCompatActivity)
  {
    return Preconditions.checkNotNull(paramScreenModule.provideLayoutManager(paramAppCompatActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Resolves the activity before calling the module, so the module receives a concrete activity
   * rather than the provider.
   */
  public static LinearLayoutManager provideLinearLayoutManager(ScreenModule paramScreenModule, Provider<AppCompatActivity> paramProvider)
  {
    return provideLinearLayoutManager(paramScreenModule, paramProvider.get());
  }
  
  @Override
  public LinearLayoutManager get()
  {
    return provideLinearLayoutManager(this.module, this.provider);
  }
}
