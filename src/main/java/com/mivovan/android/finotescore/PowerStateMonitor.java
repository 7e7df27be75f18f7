/*
 * Tracks whether the device screen is interactive and emits an "APP" activity marker only when
 * that state changes. A lazily created single instance holds the PowerManager and the last
 * observed state between calls to checkInteractiveState.
 */
package com.mivovan.android.finotescore;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

class PowerStateMonitor {

    private static PowerStateMonitor instance = null;
    /**
     * Stays false when no context was available at construction; every later check then returns
     * immediately.
     */
    private boolean ready = false;
    private PowerManager powerManager;
    /**
     * Starts false, so the first check emits a marker only if the device is interactive.
     */
    private boolean interactive = false;

    private PowerStateMonitor(){
        try {
            if(SdkState.getInstance().getContext() == null)
                return;

            powerManager = (PowerManager) SdkState.getInstance().getContext().getSystemService(Context.POWER_SERVICE);
            ready = true;
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Created on first use. If the context was still null at that point, this instance never
     * becomes ready.
     */
    static PowerStateMonitor getInstance(){
        if(instance == null){
            instance = new PowerStateMonitor();
        }
        return instance;
    }

    void checkInteractiveState(){
        try {
            if(!ready) return;

            // isInteractive is used from API level 20; earlier levels fall back to isScreenOn.
            boolean interactiveMode = Build.VERSION.SDK_INT < 20 ? powerManager.isScreenOn() : powerManager.isInteractive();
            String state;
            if(interactiveMode) {
                // Repeated readings of the same state return early, so a marker is written only on
                // a transition.
                if(interactive) return;
                interactive = true;
                state = "Device in interactive state";
            }
            else {
                if (!interactive) return;
                interactive = false;
                state = "Device not in interactive state";
            }

            Fn.setActivityMarker("APP", state);

        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
