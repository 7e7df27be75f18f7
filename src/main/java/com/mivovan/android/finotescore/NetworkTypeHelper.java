package com.mivovan.android.finotescore;

import android.telephony.TelephonyManager;

/**
 * The mobile data network type, or -1 when it cannot be read.
 */
class NetworkTypeHelper {
    static int getNetworkType(TelephonyManager telephonyManager) {
        if (!PermissionChecker.hasPhoneStatePermission()) {
            return -1;
        }
        try {
            return telephonyManager.getDataNetworkType();
        } catch (Exception e) {
            Logger.logException(e);
            return -1;
        }
    }
}
