/*
 * Holds process-wide SDK state in a lazily created singleton. This covers the on/off, analytics,
 * sync, dry-run and debug flags, byte id counters, session timing, per-type report throttling, and
 * three single-thread executors for background work. Other classes reach the application context
 * and the Range and ServerConfig annotations of the Application subclass through it, and all of
 * these stay null until setApplication is called. The run methods queue work and return, while the
 * call methods block until their callable finishes and then shut that executor down, so the next
 * use builds a fresh one.
 */
package com.mivovan.android.finotescore;

import android.app.Application;
import android.content.Context;

import com.mivovan.android.finotescore.range.Range;
import com.mivovan.android.finotescore.range.ServerConfig;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Singleton to keep state of the SDK. Counters to generate
 * identifier for tickets, events and warnings. Flags like sdk debug
 * mode and analytics enabled or disabled.
 */
class SdkState {

    private static SdkState instance;

    /**
     * Each counter is a byte, so after 127 it wraps to -128 and keeps counting up through zero.
     */
    private byte ticketCounter = 0;
    private byte eventCounter = 0;
    private byte warningCounter = 0;

    private boolean debug = false; // Debug mode

    private String identifier = null;
    private Long firstTimestamp = -1L;
    private Long lastTimestamp = -1L;
    private boolean enabled = false;

    /**
     * Maps an issue type to the time it was last let through by shouldReportType.
     */
    private ConcurrentHashMap<String, Long> issueUniqueTypes = new ConcurrentHashMap<>();

    /**
     * Compared with the current time in checkSessionExpiry; only setLastSessionTime changes it.
     */
    private Long lastSessionTime = System.currentTimeMillis();

    private ExecutorService secondaryExecutor = Executors.newSingleThreadExecutor();

    private ExecutorService callableExecutor = Executors.newSingleThreadExecutor();

    private ExecutorService primaryExecutor = Executors.newSingleThreadExecutor();

    // By default the SDK is turned off
    private SdkState() {
        enabled = false;
        // Analytics and sync start on, dry run starts off.
        analyticsEnabled = true;
        syncEnabled = true;
        dryRun = false;
    }

    static SdkState getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Only creation is synchronized. The second null check stops two threads that both saw null in
     * getInstance from building two instances.
     */
    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new SdkState();
        }
    }

    private Application application;

    void setApplication(Application application) {
        this.application = application;
    }

    void setLastSessionTime(Long time) {
        lastSessionTime = time;
    }

    /**
     * Queued tasks run one at a time, in submission order, on this executor's single thread.
     */
    void runOnPrimary(Runnable command) {
        try {
            if (primaryExecutor == null || primaryExecutor.isShutdown()) {
                primaryExecutor = Executors.newSingleThreadExecutor();
            }
            primaryExecutor.submit(command);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The callable's result is ignored. An exception it throws reaches get wrapped in an
     * ExecutionException, is logged, and skips the shutdown.
     */
    void callOnCallable(Callable callableObj) {
        try {
            if (callableExecutor == null || callableExecutor.isShutdown()) {
                callableExecutor = Executors.newSingleThreadExecutor();
            }
            Future<Boolean> future = callableExecutor.submit(callableObj);
            future.get();
            callableExecutor.shutdown();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Lets a type through at most once per five minutes (300000 ms). First seen at 0 it passes and
     * is stamped; at 200000 it is refused without restamping; at 300001 it passes and is stamped
     * again. A null type is always refused, and an exception stamps the type and lets it through.
     */
    boolean shouldReportType(String type) {
        try {
            if (type == null) {
                Logger.logVerbose("Received type is NULL");
                return false;
            }
            if (issueUniqueTypes == null) {
                Logger.logVerbose("issueUniqueTypes is NULL");
                return true;
            }
            boolean doCheck;
            if (issueUniqueTypes.containsKey(type)) {
                Long timestamp = issueUniqueTypes.get(type);
                doCheck = (System.currentTimeMillis() - timestamp) > 1000 * 60 * 5;
                if (doCheck) {
                    issueUniqueTypes.put(type, System.currentTimeMillis());
                }
            } else {
                doCheck = true;
                issueUniqueTypes.put(type, System.currentTimeMillis());
            }
            return doCheck;
        } catch (Exception e) {
            issueUniqueTypes.put(type, System.currentTimeMillis());
            Logger.logException(e);
        }
        return true;
    }

    byte nextTicketId() {
        return ticketCounter++;
    }

    public void setFirstTimestamp(Long firstTimestamp) {
        this.firstTimestamp = firstTimestamp;
    }

    void runOnSecondary(Runnable command) {
        try {
            if (secondaryExecutor == null || secondaryExecutor.isShutdown()) {
                secondaryExecutor = Executors.newSingleThreadExecutor();
            }
            secondaryExecutor.submit(command);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Shutting the executor down after the wait still lets tasks already queued by runOnPrimary
     * finish, and the next primary call creates a new executor.
     */
    void callOnPrimary(Callable callableObj) {
        try {
            if (primaryExecutor == null || primaryExecutor.isShutdown()) {
                primaryExecutor = Executors.newSingleThreadExecutor();
            }
            Future<Boolean> future = primaryExecutor.submit(callableObj);
            future.get();
            primaryExecutor.shutdown();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    byte nextEventId() {
        return eventCounter++;
    }

    public void setLastTimestamp(Long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }

    byte nextWarningId() {
        return warningCounter++;
    }

    /**
     * These have no initializers, so the constructor is what sets all three.
     */
    private boolean analyticsEnabled; // Analytics flag, default is ON
    private boolean syncEnabled; // Ticket sync
    private boolean dryRun;

    void setAnalyticsEnabled(boolean analyticsEnabled) {
        this.analyticsEnabled = analyticsEnabled;
    }

    void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public boolean isDebug() {
        return debug;
    }

    void clearUniqueTypes() {
        if (issueUniqueTypes == null) {
            return;
        }
        issueUniqueTypes.clear();
        Logger.logVerbose("issueUniqueTypes cleared");
    }

    boolean isSyncEnabled() {
        return syncEnabled;
    }

    boolean isAnalyticsEnabled() {
        return analyticsEnabled;
    }

    boolean isDryRun() {
        return dryRun;
    }

    /**
     * Counts whole days since the last session time. A gap of 23 hours is 0 and does nothing,
     * while 24 hours or more restarts the services. It does not update lastSessionTime itself.
     */
    void checkSessionExpiry() {
        try {
            long diff = System.currentTimeMillis() - lastSessionTime;
            long diffDays = diff / (24 * 60 * 60 * 1000);
            Logger.logVerbose("Last session call made " + diffDays + " days ago");

            if (diffDays > 0) { // New session for a new day
                Fn.startServices();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    Context getContext() {
        if (application == null) {
            return null;
        }
        return application.getApplicationContext();
    }

    /**
     * Returns null when no Application is set or when its class carries no Range annotation.
     */
    Range getReportAnnotation() {
        if (application == null) {
            return null;
        }
        return application.getClass().getAnnotation(Range.class);
    }

    ServerConfig getConfigAnnotation() {
        if (application == null) {
            return null;
        }
        return application.getClass().getAnnotation(ServerConfig.class);
    }

    public String getIdentifier() {
        return identifier;
    }

    public Long getFirstTimestamp() {
        return firstTimestamp;
    }

    public Long getLastTimestamp() {
        return lastTimestamp;
    }
}
