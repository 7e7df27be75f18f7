/*
 * Builds the references list adapter from ScreenModule.createReferencesAdapter whenever get()
 * runs, and throws NullPointerException if the module returns null. The factory is built through
 * its public constructor with just the module.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.menu.references.ReferencesMainAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReferencesAdapterFactory implements Factory<ReferencesMainAdapter>
{
  private ScreenModule module;
  
  public ReferencesAdapterFactory(ScreenModule paramScreenModule)
  {
    this.module = paramScreenModule;
  }
  
  /**
   * Adds nothing over the non-null variant it forwards to.
   */
  public static ReferencesMainAdapter provideReferencesAdapter(ScreenModule paramScreenModule)
  {
    return provideNonNullReferencesAdapter(paramScreenModule);
  }
  
  public static ReferencesMainAdapter provideNonNullReferencesAdapter(ScreenModule paramScreenModule)
  {
    return Preconditions.checkNotNull(paramScreenModule.createReferencesAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  @Override
  public ReferencesMainAdapter get()
  {
    return provideReferencesAdapter(this.module);
  }
}
