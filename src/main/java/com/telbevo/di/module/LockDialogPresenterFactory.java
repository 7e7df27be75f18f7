/*
 * Maps a LockedDialogPresenterImpl to the LockedDialogPresenter interface for the lock dialog.
 * get() pulls the implementation from the stored provider, passes it to
 * ScreenModule.bindLockDialogPresenter and null-checks the result. The factory is built through
 * its public constructor, and the static methods can be called without an instance.
 */
package com.telbevo.di.module;

import com.telbevo.ui.dashboard.main.lockDialog.LockedDialogPresenter;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialogPresenterImpl;
import com.telbevo.ui.dashboard.main.lockDialog.LockedDialogView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LockDialogPresenterFactory implements Factory<LockedDialogPresenter<LockedDialogView>>
{
  private ScreenModule module;
  /**
   * Provider of the implementation handed to the bind method; it is read on each get().
   */
  private Provider<LockedDialogPresenterImpl<LockedDialogView>> provider;
  
  public LockDialogPresenterFactory(ScreenModule paramScreenModule, Provider<LockedDialogPresenterImpl<LockedDialogView>> paramProvider)
  {
    this.module = paramScreenModule;
    this.provider = paramProvider;
  }
  
  public static LockedDialogPresenter<LockedDialogView> provideLockDialogPresenter(ScreenModule paramScreenModule, LockedDialogPresenterImpl<LockedDialogView> paramLockedDialogPresenterImpl)
  {
    // Stops with NullPointerException if bindLockDialogPresenter returns null.
    return Preconditions.checkNotNull(paramScreenModule.bindLockDialogPresenter(paramLockedDialogPresenterImpl), "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * Resolves the provider first and then reuses the instance-taking overload, so the null check
   * exists in one place.
   */
  public static LockedDialogPresenter<LockedDialogView> provideLockDialogPresenter(ScreenModule paramScreenModule, Provider<LockedDialogPresenterImpl<LockedDialogView>> paramProvider)
  {
    return provideLockDialogPresenter(paramScreenModule, paramProvider.get());
  }
  
  @Override
  public LockedDialogPresenter<LockedDialogView> get()
  {
    return provideLockDialogPresenter(this.module, this.provider);
  }
}
