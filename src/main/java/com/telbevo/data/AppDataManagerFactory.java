/*
 * Builds AppDataManager instances by holding a provider for each of its four dependencies and
 * resolving them only when an instance is requested through get().
 */
package com.telbevo.data;

import android.content.Context;

import dagger.internal.Factory;

import com.telbevo.data.api.ApiService;
import com.telbevo.data.db.DbHelper;
import com.telbevo.data.prefs.PreferencesHelper;

import javax.inject.Provider;

public final class AppDataManagerFactory implements Factory<AppDataManager> {
  private final Provider<Context> context;

  private final Provider<DbHelper> dbHelper;

  private final Provider<PreferencesHelper> preferencesHelper;

  private final Provider<ApiService> apiHelper;

  public AppDataManagerFactory(
      Provider<Context> context,
      Provider<DbHelper> dbHelper,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<ApiService> apiHelper) {
    this.context = context;
    this.dbHelper = dbHelper;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
  }

  /**
   * Resolves each provider once, in constructor order, and passes the results to AppDataManager.
   * Nothing is cached, so repeated calls build new managers, and any sharing of dependencies comes
   * from the providers themselves.
   */
  public static AppDataManager newInstance(
      Provider<Context> context,
      Provider<DbHelper> dbHelper,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<ApiService> apiHelper) {
    return new AppDataManager(context.get(), dbHelper.get(), preferencesHelper.get(), apiHelper.get());
  }

  /**
   * Stores the providers without calling them, so no dependency is created until get().
   */
  public static AppDataManagerFactory create(
      Provider<Context> context,
      Provider<DbHelper> dbHelper,
      Provider<PreferencesHelper> preferencesHelper,
      Provider<ApiService> apiHelper) {
    return new AppDataManagerFactory(context, dbHelper, preferencesHelper, apiHelper);
  }

  @Override
  public AppDataManager get() {
    return newInstance(context, dbHelper, preferencesHelper, apiHelper);
  }
}
