package com.telbevo.data;

import android.content.Context;

import c.a.b_2;

import com.telbevo.data.api.ApiService;
import com.telbevo.data.db.DbHelper;
import com.telbevo.data.prefs.PreferencesHelper;

import javax.a.a_2;

/**
 * Holds the four providers, not their values, so each dependency is read only when get() runs.
 */
public final class AppDataManagerFactory implements b_2<AppDataManager> {
  private final a_2<Context> context;

  private final a_2<DbHelper> dbHelper;

  private final a_2<PreferencesHelper> preferencesHelper;

  private final a_2<ApiService> apiHelper;

  public AppDataManagerFactory(
      a_2<Context> context,
      a_2<DbHelper> dbHelper,
      a_2<PreferencesHelper> preferencesHelper,
      a_2<ApiService> apiHelper) {
    this.context = context;
    this.dbHelper = dbHelper;
    this.preferencesHelper = preferencesHelper;
    this.apiHelper = apiHelper;
  }

  public static AppDataManager newInstance(
      a_2<Context> context,
      a_2<DbHelper> dbHelper,
      a_2<PreferencesHelper> preferencesHelper,
      a_2<ApiService> apiHelper) {
    // Argument order must match the AppDataManager constructor. Each call builds a new
    // AppDataManager, and nothing in this class keeps the previous one.
    return new AppDataManager(context.b(), dbHelper.b(), preferencesHelper.b(), apiHelper.b());
  }

  public static AppDataManagerFactory create(
      a_2<Context> context,
      a_2<DbHelper> dbHelper,
      a_2<PreferencesHelper> preferencesHelper,
      a_2<ApiService> apiHelper) {
    return new AppDataManagerFactory(context, dbHelper, preferencesHelper, apiHelper);
  }

  public AppDataManager get() {
    return newInstance(context, dbHelper, preferencesHelper, apiHelper);
  }

  @Override
  public Object b() {
    return get();
  }
}
