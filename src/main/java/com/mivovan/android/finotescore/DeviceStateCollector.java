/*
 * Gathers the changing state of the device at report time into one JSONObject. It covers storage
 * and JVM memory figures, build and OS strings, root and battery status, boot time, time zone, a
 * recent memory-warning flag, carrier and SIM details, signal levels and the last known network
 * location. Each value is put in its own try block, so a failing reading is logged and leaves only
 * its key out. Carrier, SIM and signal keys are filled only when SignalStrengthHelper supplies a
 * TelephonyManager. Location is added only when PermissionChecker grants it and SdkState holds a
 * Context.
 */
package com.mivovan.android.finotescore;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.util.TimeZone;

import org.json.JSONObject;

class DeviceStateCollector {
    static JSONObject getDeviceState() {
        Logger.logVerbose("_device state");
        JSONObject jsonObject = new JSONObject();
        try {
            // availableStorage holds total bytes from DeviceInfo.getTotalStorage and freeStorage
            // holds available bytes. availableMemory is the JVM's current heap size and freeMemory
            // is its free part.
            jsonObject.put("availableStorage", DeviceInfo.getTotalStorage());
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            jsonObject.put("availableMemory", DeviceInfo.getTotalJvmMemory());
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            jsonObject.put("freeStorage", DeviceInfo.getAvailableStorage());
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            jsonObject.put("freeMemory", DeviceInfo.getFreeJvmMemory());
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            jsonObject.put("buildDisplay", Build.DISPLAY);
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            // The API level is sent as a string, for example "23", not as a number.
            jsonObject.put("apiLevel", String.valueOf(Build.VERSION.SDK_INT));
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            // String.valueOf turns a null release into the text "null" before it is cut to 16
            // characters.
            jsonObject.put("osVersion", ReportUtils.truncateText(String.valueOf(Build.VERSION.RELEASE), 16));
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            jsonObject.put("customOsVersion", ReportUtils.truncateText(System.getProperty("os.version"), 255));
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            jsonObject.put("rootedDevice", RootDetector.isRooted());
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            jsonObject.put("batteryLevel", BatteryHelper.getBatteryLevel());
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            // Wall-clock now minus time since boot gives the boot moment in epoch milliseconds:
            // with now at 1,000,000 and 400,000 ms since boot, 600,000 is stored.
            jsonObject.put("lastRebootTime", System.currentTimeMillis() - SystemClock.elapsedRealtime());
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            // This is the offset of the default zone at this instant, converted from milliseconds
            // to seconds, so a +05:30 zone gives 19,800,000 / 1000 = 19800. Daylight saving is
            // included.
            jsonObject.put("timezoneOffset", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000);
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            long lastWarningTime = PreferenceStore.getInstance().getWarningTime();
            // Integer division by 6000 makes the flag true while the stored warning time is less
            // than 24,000 ms old: 23,999 ms gives 3 and passes, while 24,000 gives 4 and fails.
            // When the test fails the key is not written at all rather than set to false.
            if (((System.currentTimeMillis() - lastWarningTime) / 6000) <= 3) {
                jsonObject.put("memoryWarning", true);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        TelephonyManager telephonyManager = SignalStrengthHelper.getTelephonyManager();
        if (telephonyManager != null) {
            try {
                // The network operator fields describe the network the device is registered on,
                // while the serviceProvider fields further down come from the SIM. Names are cut
                // to 128 characters, codes to 8 and country codes to 4.
                jsonObject.put("carrierName", ReportUtils.truncateText(telephonyManager.getNetworkOperatorName(), 128));
            } catch (Exception e) {
                Logger.logException(e);
            }
            try {
                jsonObject.put("carrierIsoCountryCode", ReportUtils.truncateText(telephonyManager.getNetworkCountryIso(), 4));
            } catch (Exception e) {
                Logger.logException(e);
            }
            try {
                jsonObject.put("carrierCode", ReportUtils.truncateText(telephonyManager.getNetworkOperator(), 8));
            } catch (Exception e) {
                Logger.logException(e);
            }
            try {
                int netStatus = NetworkTypeHelper.getNetworkType(telephonyManager);
                // A negative network type becomes null, and org.json removes a key put with null,
                // so the key is then absent.
                jsonObject.put("dataNetworkType", netStatus < 0 ? null : Integer.valueOf(netStatus));
            } catch (Exception e) {
                Logger.logException(e);
            }
            try {
                jsonObject.put("serviceProviderName", ReportUtils.truncateText(telephonyManager.getSimOperatorName(), 128));
            } catch (Exception e) {
                Logger.logException(e);
            }
            try {
                jsonObject.put("serviceProviderCode", ReportUtils.truncateText(telephonyManager.getSimOperator(), 8));
            } catch (Exception e) {
                Logger.logException(e);
            }
            try {
                jsonObject.put("serviceProviderIsoCountryCode", ReportUtils.truncateText(telephonyManager.getSimCountryIso(), 4));
            } catch (Exception e) {
                Logger.logException(e);
            }
            try {
                jsonObject.put("simState", telephonyManager.getSimState());
            } catch (Exception e) {
                Logger.logException(e);
            }
            try {
                jsonObject.put("isRoaming", telephonyManager.isNetworkRoaming());
            } catch (Exception e) {
                Logger.logException(e);
            }
            try {
                // isSmsCapable is called only from API 21.
                if (Build.VERSION.SDK_INT >= 21) {
                    jsonObject.put("isSimSmsCapable", telephonyManager.isSmsCapable());
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
            try {
                // isWorldPhone is asked only from API 23, and only when the phone-state permission
                // is held.
                if (Build.VERSION.SDK_INT >= 23 && PermissionChecker.hasPhoneStatePermission()) {
                    jsonObject.put("isWorldSim", telephonyManager.isWorldPhone());
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
            try {
                jsonObject.put("wifiStrength", SignalStrengthHelper.getWifiSignalLevel());
            } catch (Exception e) {
                Logger.logException(e);
            }
            try {
                jsonObject.put("signalStrength", SignalStrengthHelper.getCellSignalLevel(telephonyManager));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
        try {
            // Latitude and longitude are written together, and only when a cached location exists.
            Location location = getLocation();
            if (location != null) {
                jsonObject.put("latitude", location.getLatitude());
                jsonObject.put("longitude", location.getLongitude());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return jsonObject;
    }

    /**
     * Returns the network provider's last cached fix without asking for a new one, so the result
     * can be null or stale. Missing permission, a missing Context or any exception also give null.
     */
    private static Location getLocation() {
        try {
            if (!PermissionChecker.hasLocationPermission()) {
                return null;
            }
            if (SdkState.getInstance().getContext() == null) {
                return null;
            }
            LocationManager locationManager = (LocationManager) SdkState.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }
}
