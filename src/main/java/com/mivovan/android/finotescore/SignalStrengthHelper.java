/*
 * Reads a coarse 0-to-4 signal level for the cellular and Wi-Fi connections through Android system
 * services. It returns null whenever a context, permission, API level or reading is missing. The
 * cell path checks the context, location permission and API 17 before handing a TelephonyManager
 * to the private reader, which inspects only the first reported cell. The Wi-Fi path checks its
 * own permission and buckets the current RSSI into five levels.
 */
package com.mivovan.android.finotescore;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

/***
 * Helper class to access signal strength of the cellular and wifi connection
 */
class SignalStrengthHelper {

    static TelephonyManager getTelephonyManager() {
        if (SdkState.getInstance().getContext() == null) {
            return null;
        }
        return (TelephonyManager) SdkState.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * A null telephonyManager is allowed and yields null from the reader.
     */
    static Integer getCellSignalLevel(TelephonyManager telephonyManager) {
        Context context = SdkState.getInstance().getContext();
        if (context == null) {
            return null;
        }
        // Reading all cell info needs location permission, so without it no level is read.
        if (context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION")
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        if (!(Build.VERSION.SDK_INT >= 17)) {
            return null;
        }
        return readCellSignalLevel(telephonyManager);
    }

    static Integer getWifiSignalLevel() {
        if (SdkState.getInstance().getContext() == null) {
            return null;
        }
        if (SdkState.getInstance().getContext().checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE")
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        WifiInfo wifiInfo = getWifiInfo();
        if (wifiInfo == null) {
            return null;
        }
        int rssi = wifiInfo.getRssi();
        // calculateSignalLevel with 5 levels maps the RSSI to a value from 0 to 4, where higher
        // means stronger.
        return WifiManager.calculateSignalLevel(rssi, 5);
    }

    @TargetApi(17)
    private static Integer readCellSignalLevel(TelephonyManager telephonyManager) {
        if (telephonyManager == null || telephonyManager.getAllCellInfo() == null) {
            return null;
        }
        // An empty list means no cell was reported.
        if (telephonyManager.getAllCellInfo().size() < 1) {
            return null;
        }
        int level;
        if (telephonyManager.getAllCellInfo().get(0) instanceof CellInfoGsm) {
            CellInfoGsm cellInfoGsm = (CellInfoGsm) telephonyManager.getAllCellInfo().get(0);
            if (cellInfoGsm == null || cellInfoGsm.getCellSignalStrength() == null) {
                return null;
            }
            level = cellInfoGsm.getCellSignalStrength().getLevel();
        } else if (telephonyManager.getAllCellInfo().get(0) instanceof CellInfoCdma) {
            CellInfoCdma cellInfoCdma = (CellInfoCdma) telephonyManager.getAllCellInfo().get(0);
            if (cellInfoCdma == null || cellInfoCdma.getCellSignalStrength() == null) {
                return null;
            }
            level = cellInfoCdma.getCellSignalStrength().getLevel();
        } else if (telephonyManager.getAllCellInfo().get(0) instanceof CellInfoLte) {
            CellInfoLte cellInfoLte = (CellInfoLte) telephonyManager.getAllCellInfo().get(0);
            if (cellInfoLte == null || cellInfoLte.getCellSignalStrength() == null) {
                return null;
            }
            level = cellInfoLte.getCellSignalStrength().getLevel();
        } else if (telephonyManager.getAllCellInfo().get(0) instanceof CellInfoWcdma) {
            // CellInfoWcdma is available only from API 18, one level above the guard in
            // getCellSignalLevel.
            if (!(Build.VERSION.SDK_INT >= 18)) {
                return null;
            }
            CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) telephonyManager.getAllCellInfo().get(0);
            if (cellInfoWcdma == null || cellInfoWcdma.getCellSignalStrength() == null) {
                return null;
            }
            level = cellInfoWcdma.getCellSignalStrength().getLevel();
        } else {
            return null;
        }
        return level;
    }

    /**
     * Assumes a non-null context, which its only caller checks first. The Wi-Fi service is taken
     * from the application context.
     */
    private static WifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) SdkState.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

}
