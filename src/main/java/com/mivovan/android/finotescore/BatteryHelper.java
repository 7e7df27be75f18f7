/*
 * Computes the battery percentage from the last sticky battery intent, giving null without a
 * context, an intent or valid extras.
 */
package com.mivovan.android.finotescore;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery level in percent from the sticky battery broadcast, or null when unknown.
 */
class BatteryHelper {
    static Integer getBatteryLevel() {
        if (SdkState.getInstance().getContext() == null) {
            return null;
        }
        // A null receiver only returns the sticky intent without subscribing to updates.
        Intent battery = SdkState.getInstance().getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return null;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer division rounds down; e.g. level 45 of scale 50 gives 90.
        return level < 0 || scale <= 0 ? null : level * 100 / scale;
    }
}
