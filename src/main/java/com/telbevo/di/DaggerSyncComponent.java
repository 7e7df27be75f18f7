/*
 * Injects SyncService from a parent AppComponent and creates no providers of its own. The builder
 * requires that component. Each inject() call asks it for the DataManager again and hands the
 * result to SyncServiceAccess.setServiceField.
 */
package com.telbevo.di;

import com.telbevo.service.SyncService;
import com.telbevo.service.SyncServiceAccess;

public final class DaggerSyncComponent implements SyncComponent {
  private AppComponent appComponent;

  private DaggerSyncComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(SyncService service) {
    injectSyncService(service);
  }

  private SyncService injectSyncService(SyncService instance) {
    // If the parent returns null, a NullPointerException with this message is thrown and
    // setServiceField is never called.
    SyncServiceAccess.setServiceField(
        instance,
        dagger.internal.Preconditions.checkNotNull(
            appComponent.getDataManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    /**
     * A null component fails here; if the setter is never called, build() throws
     * IllegalStateException.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SyncComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSyncComponent(this);
    }
  }
}
