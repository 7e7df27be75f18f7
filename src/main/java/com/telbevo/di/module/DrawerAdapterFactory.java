/*
 * Builds the navigation drawer's list adapter from ScreenModule.createDrawerAdapter each time
 * get() is called, and throws NullPointerException if the module returns null.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.drawer.DrawerRecyclerAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DrawerAdapterFactory implements Factory<DrawerRecyclerAdapter>
{
  private ScreenModule module;
  
  public DrawerAdapterFactory(ScreenModule paramScreenModule)
  {
    this.module = paramScreenModule;
  }
  
  public static DrawerAdapterFactory create(ScreenModule paramScreenModule)
  {
    return new DrawerAdapterFactory(paramScreenModule);
  }
  
  /**
   * Forwards unchanged to provideNonNullDrawerAdapter, which holds the only null check.
   */
  public static DrawerRecyclerAdapter provideDrawerAdapter(ScreenModule paramScreenModule)
  {
    return provideNonNullDrawerAdapter(paramScreenModule);
  }
  
  public static DrawerRecyclerAdapter provideNonNullDrawerAdapter(ScreenModule paramScreenModule)
  {
    // checkNotNull returns its argument when it is non-null, so the module's adapter is handed
    // back as is.
    return Preconditions.checkNotNull(paramScreenModule.createDrawerAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public DrawerRecyclerAdapter get()
  {
    return provideDrawerAdapter(this.module);
  }
}
