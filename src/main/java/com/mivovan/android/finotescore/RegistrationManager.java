/*
 * Sets the reporting domain from the Application's ServerConfig, registers the device unless it is
 * already registered before enabling the SDK, and runs a ping 10 s later when one is due.
 */
package com.mivovan.android.finotescore;

import com.mivovan.android.finotescore.range.ServerConfig;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers the device once and schedules the monthly ping.
 */
class RegistrationManager {
    static void applyServerDomain() {
        ServerConfig config = SdkState.getInstance().getConfigAnnotation();
        // An empty domain counts as unset, so ApiEndpoints falls back to its default host.
        ApiEndpoints.domain = config == null || config.domain().isEmpty() ? null : config.domain();
    }

    static void registerDevice() throws Exception {
        // An already registered device skips the request. A failed registration returns before the
        // SDK is enabled or its services start.
        if (!PreferenceStore.getInstance().isDeviceRegistered()
                && !new DeviceRegistrar().registerDevice(DeviceInfo.getDeviceInfo().toString())) {
            return;
        }
        SdkState.getInstance().setEnabled(true);
        Fn.startServices();
    }

    static void schedulePingAfterDelay() {
        if (!PreferenceStore.getInstance().isPingDue()) {
            return;
        }
        final Timer timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                new PingTask().ping();
                timer.cancel();
            }
        }, 10000);
    }
}
