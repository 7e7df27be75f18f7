package com.telbevo.di.module;

import c.a.b_2;
import c.a.d_2;

import com.telbevo.ui.signup.SignUpFieldsAdapter;

/**
 * Wraps ScreenModule.createSignUpFieldsAdapter behind the message-bearing check, so a provider
 * method here must never yield null.
 */
public final class SignUpFieldsAdapterFactory implements b_2<SignUpFieldsAdapter> {
  private ScreenModule module;

  public static SignUpFieldsAdapter proxyCreateSignUpFieldsAdapter(ScreenModule instance) {
    return createSignUpFieldsAdapter(instance);
  }

  public static SignUpFieldsAdapter createSignUpFieldsAdapter(ScreenModule instance) {
    return d_2.a(
        instance.createSignUpFieldsAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public SignUpFieldsAdapter get() {
    return proxyCreateSignUpFieldsAdapter(module);
  }

  @Override
  public Object b() {
    return get();
  }
}
