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
import com.telbevo.di.module.ApiClientFactory;
import com.telbevo.di.module.ApiKeyFactory;
import com.telbevo.di.module.AppModule;
import com.telbevo.di.module.ApplicationContextFactory;
import com.telbevo.di.module.CalligraphyConfigFactory;
import com.telbevo.di.module.DataManagerFactory;
import com.telbevo.di.module.DatabaseNameFactory;
import com.telbevo.di.module.DbHelperFactory;
import com.telbevo.di.module.PreferenceHelperFactory;
import com.telbevo.di.module.PreferenceNameFactory;
import com.telbevo.di.module.PreferencesHelperFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * Builds the app's providers from an {@link AppModule} and injects {@link MvpApp}.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
  /**
   * Providers are assigned once in initialize and never reassigned afterwards.
   */
  private javax.a.a_2<DbStore> daoProvider;

  private javax.a.a_2<DbHelper> examDao;

  private javax.a.a_2<AppPreferencesHelper> examRepository;

  private PreferenceNameFactory resourceModule;

  private DatabaseNameFactory prefsModule;

  private javax.a.a_2<PreferencesHelper> apiClient;

  private javax.a.a_2<UserAuth.Session> userRepository;

  private ApiKeyProvider retrofitFactory;

  private ApiKeyFactory networkModule;

  private javax.a.a_2<UserAuth> videoRepository;

  private javax.a.a_2<ApiServiceImpl> apiService;

  private ApplicationContextFactory dbModule;

  private javax.a.a_2<AppDatabase> appDatabase;

  private javax.a.a_2<ApiService> preferenceHelper;

  private javax.a.a_2<AppDataManager> dataManagerImpl;

  private javax.a.a_2<DataManager> dataManagerProvider;

  private javax.a.a_2<CalligraphyConfig> calligraphyProvider;

  private AppModule appModule;

  /**
   * Private, so instances come only from Builder.build, which checks appModule first.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.dbModule = ApplicationContextFactory.createApplicationContextFactory(builder.appModule);

    this.prefsModule = DatabaseNameFactory.createDatabaseNameFactory(builder.appModule);

    // Needs dbModule and prefsModule, both created just above.
    this.appDatabase =
        c.a.a_2.a(RoomDatabaseFactory.create(dbModule, prefsModule));

    this.daoProvider = c.a.a_2.a(DaoFactory.create(appDatabase));

    this.examDao =
        c.a.a_2.a(DbHelperFactory.createDbHelperFactory(builder.appModule, daoProvider));

    this.resourceModule = PreferenceNameFactory.createPreferenceNameFactory(builder.appModule);

    this.examRepository =
        c.a.a_2.a(AppPreferencesHelper_Factory.create(dbModule, resourceModule));

    this.apiClient =
        c.a.a_2.a(
            PreferencesHelperFactory.createPreferencesHelperFactory(
                builder.appModule, examRepository));

    this.networkModule = ApiKeyFactory.createApiKeyFactory(builder.appModule);

    this.retrofitFactory = ApiKeyProvider.create(networkModule);

    // Takes networkModule and apiClient, so it must come after both.
    this.userRepository =
        c.a.a_2.a(
            ApiClientFactory.createApiClientFactory(builder.appModule, networkModule, apiClient));

    this.videoRepository =
        c.a.a_2.a(UserAuthProvider.create(retrofitFactory, userRepository));

    this.apiService = c.a.a_2.a(ApiServiceProvider.create(videoRepository));

    this.preferenceHelper =
        c.a.a_2.a(
            PreferenceHelperFactory.createPreferenceHelperFactory(builder.appModule, apiService));

    // Combines dbModule, examDao, apiClient and preferenceHelper, so it must wait for the whole
    // database, preferences and API chain.
    this.dataManagerImpl =
        c.a.a_2.a(
            AppDataManagerFactory.create(dbModule, examDao, apiClient, preferenceHelper));

    this.dataManagerProvider =
        c.a.a_2.a(
            DataManagerFactory.createDataManagerFactory(builder.appModule, dataManagerImpl));

    this.calligraphyProvider =
        c.a.a_2.a(CalligraphyConfigFactory.createCalligraphyConfigFactory(builder.appModule));

    // appModule is stored only after the providers; initialize itself reads builder.appModule.
    this.appModule = builder.appModule;
  }

  @Override
  public DataManager getDataManager() {
    // Calls b() on each request rather than keeping the result in this class.
    return dataManagerProvider.b();
  }

  @Override
  public void inject(MvpApp app) {
    injectMvpApp(app);
  }

  /**
   * Both fields are read from their providers at injection time.
   */
  private MvpApp injectMvpApp(MvpApp instance) {
    MvpAppInjector.injectDataManager(instance, dataManagerProvider.b());
    MvpAppInjector.injectCalligraphyConfig(instance, calligraphyProvider.b());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when appModule was never set, rather than building a component
     * with no module.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = c.a.d_2.a(appModule);
      return this;
    }
  }
}
