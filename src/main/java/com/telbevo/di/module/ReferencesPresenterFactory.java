/*
 * Supplies the references screen's presenter. get() obtains a ReferencesPresenterImpl from the
 * provider, passes it through ScreenModule.bindReferencesPresenter and returns it as
 * ReferencesPresenter after checking that it is not null. Both static overloads end in the same
 * check, and the provider form first calls the provider's get(). Nothing is cached between calls.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.menu.references.ReferencesPresenter;
import com.telbevo.ui.dashboard.menu.references.ReferencesPresenterImpl;
import com.telbevo.ui.dashboard.menu.references.ReferencesView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ReferencesPresenterFactory implements Factory<ReferencesPresenter<ReferencesView>>
{
  private final ScreenModule module;
  /**
   * Provider of the implementation; it is read once per get().
   */
  private final Provider<ReferencesPresenterImpl<ReferencesView>> providerProvider;
  
  public ReferencesPresenterFactory(ScreenModule paramScreenModule, Provider<ReferencesPresenterImpl<ReferencesView>> paramProvider)
  {
    this.module = paramScreenModule;
    this.providerProvider = paramProvider;
  }
  
  public static ReferencesPresenterFactory create(ScreenModule paramScreenModule, Provider<ReferencesPresenterImpl<ReferencesView>> paramProvider)
  {
    return new ReferencesPresenterFactory(paramScreenModule, paramProvider);
  }
  
  public static ReferencesPresenter<ReferencesView> provideReferencesPresenter(ScreenModule paramScreenModule, ReferencesPresenterImpl<ReferencesView> paramReferencesPresenterImpl)
  {
    // A null bind result raises NullPointerException with the quoted message instead of reaching
    // the screen.
    return Preconditions.checkNotNull(paramScreenModule.bindReferencesPresenter(paramReferencesPresenterImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  public static ReferencesPresenter<ReferencesView> provideReferencesPresenter(ScreenModule paramScreenModule, Provider<ReferencesPresenterImpl<ReferencesView>> paramProvider)
  {
    return provideReferencesPresenter(paramScreenModule, paramProvider.get());
  }
  
  @Override
  public ReferencesPresenter<ReferencesView> get()
  {
    // Delegates to the provider-taking overload, so each call gets whatever the provider returns
    // at that moment.
    return provideReferencesPresenter(this.module, this.providerProvider);
  }
}
