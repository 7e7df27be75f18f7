/*
 * Supplies SignUpFieldsAdapter objects by asking the ScreenModule to create one on each get() call
 * and rejecting a null result.
 */
package com.telbevo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.telbevo.ui.signup.SignUpFieldsAdapter;

public final class SignUpFieldsAdapterFactory implements Factory<SignUpFieldsAdapter> {
  private ScreenModule module;

  public SignUpFieldsAdapterFactory(ScreenModule module) {
    this.module = module;
  }

  public static SignUpFieldsAdapter proxyCreateSignUpFieldsAdapter(ScreenModule instance) {
    return createSignUpFieldsAdapter(instance);
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException with the given message if the module
   * returns null.
   */
  public static SignUpFieldsAdapter createSignUpFieldsAdapter(ScreenModule instance) {
    return Preconditions.checkNotNull(
        instance.createSignUpFieldsAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public SignUpFieldsAdapter get() {
    return proxyCreateSignUpFieldsAdapter(module);
  }

}
