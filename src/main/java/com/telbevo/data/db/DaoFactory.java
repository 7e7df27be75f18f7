/*
 * Dagger factory that wraps the provided AppDatabase in a new DbStore on each get call. Whether
 * the database itself is shared depends on the provider's binding.
 */
package com.telbevo.data.db;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Gives a DbStore over the database the provider returns.
 */
public final class DaoFactory implements Factory<DbStore> {
  private final Provider<AppDatabase> databaseProvider;

  public DaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  public static DaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new DaoFactory(databaseProvider);
  }

  @Override
  public DbStore get() {
    return new DbStore(databaseProvider.get());
  }
}
