/*
 * Builds the application graph once, in initialize(), as a chain of providers. Context and
 * database name feed the database, then the DAOs and DbHelper. Context and preference name feed
 * preferences. The API key and preferences feed the session, then user auth and the API service,
 * and all of these meet in the data manager. Each factory takes provider fields by value when it
 * is created, so every input must already be assigned. Most providers are wrapped in DoubleCheck,
 * which builds the object on the first get() and returns that same instance afterwards.
 */
package com.telbevo.di;

import com.telbevo.MvpApp;
import com.telbevo.MvpAppInjector;
import com.telbevo.data.AppDataManager;
import com.telbevo.data.AppDataManagerFactory;
import com.telbevo.data.DataManager;
import com.telbevo.data.api.ApiKeyProvider;
import com.telbevo.data.api.ApiService;
import com.telbevo.data.api.ApiServiceImpl;
import com.telbevo.data.api.ApiServiceProvider;
import com.telbevo.data.api.UserAuth;
import com.telbevo.data.api.UserAuthProvider;
import com.telbevo.data.db.AppDatabase;
import com.telbevo.data.db.DaoFactory;
import com.telbevo.data.db.DbHelper;
import com.telbevo.data.db.DbStore;
import com.telbevo.data.db.RoomDatabaseFactory;
import com.telbevo.data.prefs.AppPreferencesHelper;
import com.telbevo.data.prefs.AppPreferencesHelper_Factory;
import com.telbevo.data.prefs.PreferencesHelper;
import com.telbevo.di.module.ApiHeaderFactory;
import com.telbevo.di.module.ApiKeyFactory;
import com.telbevo.di.module.AppModule;
import com.telbevo.di.module.ApplicationContextFactory;
import com.telbevo.di.module.CalligraphyConfigFactory;
import com.telbevo.di.module.DataManagerFactory;
import com.telbevo.di.module.DatabaseNameFactory;
import com.telbevo.di.module.DbHelperFactory;
import com.telbevo.di.module.ApiServiceFactory;
import com.telbevo.di.module.PreferenceNameFactory;
import com.telbevo.di.module.PreferencesHelperFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Builds the app's providers from an {@link AppModule} and injects {@link MvpApp}.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Every provider field is assigned exactly once, in initialize(), and never reassigned.
   */
  private javax.inject.Provider<DbStore> daoProvider;

  private javax.inject.Provider<DbHelper> dbHelperProvider;

  private javax.inject.Provider<AppPreferencesHelper> appPreferencesHelperProvider;

  /**
   * Not wrapped in DoubleCheck, so nothing in this class caches what its get() returns; the same
   * holds for databaseNameProvider, apiKeyProvider, apiKeyStringProvider and contextProvider.
   */
  private PreferenceNameFactory preferenceNameProvider;

  private DatabaseNameFactory databaseNameProvider;

  private javax.inject.Provider<PreferencesHelper> preferencesHelperProvider;

  private javax.inject.Provider<UserAuth.Session> sessionProvider;

  private ApiKeyProvider apiKeyProvider;

  private ApiKeyFactory apiKeyStringProvider;

  private javax.inject.Provider<UserAuth> userAuthProvider;

  private javax.inject.Provider<ApiServiceImpl> apiService;

  private ApplicationContextFactory contextProvider;

  private javax.inject.Provider<AppDatabase> appDatabase;

  private javax.inject.Provider<ApiService> apiServiceProvider;

  private javax.inject.Provider<AppDataManager> dataManagerImpl;

  private javax.inject.Provider<DataManager> dataManagerProvider;

  private javax.inject.Provider<CalligraphyConfig> calligraphyProvider;

  private AppModule appModule;

  /**
   * Only Builder.build() calls this, after confirming appModule is set.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Context and database name come first because the database provider needs both.
    this.contextProvider = ApplicationContextFactory.create(builder.appModule);

    this.databaseNameProvider = DatabaseNameFactory.create(builder.appModule);

    // Needs contextProvider and databaseNameProvider, both created just above.
    this.appDatabase =
        dagger.internal.DoubleCheck.provider(RoomDatabaseFactory.create(contextProvider, databaseNameProvider));

    // Takes the cached appDatabase provider, so every database request made through DaoFactory
    // gets the one cached database.
    this.daoProvider = dagger.internal.DoubleCheck.provider(DaoFactory.create(appDatabase));

    this.dbHelperProvider =
        dagger.internal.DoubleCheck.provider(DbHelperFactory.create(builder.appModule, daoProvider));

    this.preferenceNameProvider = PreferenceNameFactory.create(builder.appModule);

    // Both inputs are already assigned: contextProvider at the top and preferenceNameProvider just
    // above.
    this.appPreferencesHelperProvider =
        dagger.internal.DoubleCheck.provider(AppPreferencesHelper_Factory.create(contextProvider, preferenceNameProvider));

    // Exposes the preferences object through the module; sessionProvider and dataManagerImpl below
    // both take this provider.
    this.preferencesHelperProvider =
        dagger.internal.DoubleCheck.provider(
            PreferencesHelperFactory.create(
                builder.appModule, appPreferencesHelperProvider));

    this.apiKeyStringProvider = ApiKeyFactory.create(builder.appModule);

    // Built from the raw key factory; userAuthProvider needs it together with sessionProvider.
    this.apiKeyProvider = ApiKeyProvider.create(apiKeyStringProvider);

    // Takes apiKeyStringProvider and preferencesHelperProvider, so it must come after both.
    this.sessionProvider =
        dagger.internal.DoubleCheck.provider(
            ApiHeaderFactory.create(builder.appModule, apiKeyStringProvider, preferencesHelperProvider));

    this.userAuthProvider =
        dagger.internal.DoubleCheck.provider(UserAuthProvider.create(apiKeyProvider, sessionProvider));

    // Chain: userAuthProvider feeds ApiServiceImpl, which the module then exposes as ApiService
    // below.
    this.apiService = dagger.internal.DoubleCheck.provider(ApiServiceProvider.create(userAuthProvider));

    this.apiServiceProvider =
        dagger.internal.DoubleCheck.provider(
            ApiServiceFactory.create(builder.appModule, apiService));

    // Combines contextProvider, dbHelperProvider, preferencesHelperProvider and
    // apiServiceProvider, so it must wait for the whole database, preferences and API chain.
    this.dataManagerImpl =
        dagger.internal.DoubleCheck.provider(
            AppDataManagerFactory.create(contextProvider, dbHelperProvider, preferencesHelperProvider, apiServiceProvider));

    // Exposes the cached AppDataManager as DataManager through the module; getDataManager and
    // injectMvpApp both read this provider.
    this.dataManagerProvider =
        dagger.internal.DoubleCheck.provider(
            DataManagerFactory.create(builder.appModule, dataManagerImpl));

    // Takes only the module, so its place in this order does not matter.
    this.calligraphyProvider =
        dagger.internal.DoubleCheck.provider(CalligraphyConfigFactory.create(builder.appModule));

    this.appModule = builder.appModule;
  }

  /**
   * dataManagerProvider is DoubleCheck-wrapped, so every call after the first returns the same
   * DataManager.
   */
  @Override
  public DataManager getDataManager() {
    // Calls get() on each request rather than keeping the result in this class.
    return dataManagerProvider.get();
  }

  @Override
  public void inject(MvpApp app) {
    injectMvpApp(app);
  }

  /**
   * Sets dataManager first, then calligraphyConfig. The first get() on each DoubleCheck provider
   * builds its object, and later calls reuse it.
   */
  private MvpApp injectMvpApp(MvpApp instance) {
    MvpAppInjector.injectDataManager(instance, dataManagerProvider.get());
    MvpAppInjector.injectCalligraphyConfig(instance, calligraphyProvider.get());
    return instance;
  }

  /**
   * Collects the one required input. appModule(null) fails at once with checkNotNull's
   * NullPointerException, and build() throws IllegalStateException if no module was set.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Calling it more than once keeps the last module passed.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
