/*
 * Dagger factory that builds an AppDatabase with Room from the provided context and database name.
 */
package com.telbevo.data.db;

import android.content.Context;

import androidx.room.Room;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the Room database from the application context and the database name.
 */
public final class RoomDatabaseFactory implements Factory<AppDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<String> nameProvider;

  public RoomDatabaseFactory(Provider<Context> contextProvider, Provider<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  public static RoomDatabaseFactory create(Provider<Context> contextProvider, Provider<String> nameProvider) {
    return new RoomDatabaseFactory(contextProvider, nameProvider);
  }

  @Override
  public AppDatabase get() {
    // Each call builds a new database instance, so sharing one depends on how the provider is
    // scoped. Room opens the file on first use and by default rejects queries on the main thread.
    return Room.databaseBuilder(contextProvider.get(), AppDatabase.class, nameProvider.get()).build();
  }
}
