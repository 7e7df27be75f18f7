/*
 * Collects static device properties into a JSONObject for reports, and gives other collectors
 * storage and JVM memory readings. getDeviceInfo puts each property in its own try block, so a
 * failure is logged and only that key is left out while the rest of the object is still returned.
 * Telephony keys depend on SignalStrengthHelper returning a manager and on the running API level.
 * Screen size and total RAM depend on SdkState holding a Context. The storage helpers use the
 * long-returning StatFs methods from API 18 and the int-based ones below it, and report -1 when
 * reading fails.
 */
package com.mivovan.android.finotescore;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.json.JSONObject;

class DeviceInfo {
    static JSONObject getDeviceInfo() throws Exception {
        JSONObject parentJsonObject = new JSONObject();
        // "os" is always written first as the constant 0, outside any try block.
        parentJsonObject.put("os", 0);
        try {
            // Text properties are cut to 254 characters, and the serial below to 48. truncateText
            // passes null through, and org.json removes a key whose value is put as null.
            parentJsonObject.put("model", ReportUtils.truncateText(Build.MODEL.toString(), 254));
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            parentJsonObject.put("brand", ReportUtils.truncateText(Build.BRAND, 254));
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            parentJsonObject.put("serial", ReportUtils.truncateText(Build.SERIAL, 48));
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            parentJsonObject.put("manufacturer", ReportUtils.truncateText(Build.MANUFACTURER, 254));
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            parentJsonObject.put("customOs", ReportUtils.truncateText(System.getProperty("os.version"), 254));
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            // Bytes of the external storage volume, or -1 if StatFs failed.
            parentJsonObject.put("storage", getTotalStorage());
        } catch (Exception e) {
            Logger.logException(e);
        }
        try {
            // Device RAM in bytes from ActivityManager. When there is no Context the helper
            // returns null and the key is left out.
            parentJsonObject.put("memory", getSystemTotalMemory());
        } catch (Exception e) {
            Logger.logException(e);
        }
        TelephonyManager telephonyManager = SignalStrengthHelper.getTelephonyManager();
        if (telephonyManager != null) {
            // isVoiceCapable needs API 22 and the three calls below need API 23, so on older
            // devices these keys are simply absent.
            if (Build.VERSION.SDK_INT >= 22) {
                try {
                    parentJsonObject.put("voiceCallEnabled", telephonyManager.isVoiceCapable());
                } catch (Exception e2) {
                    Logger.logException(e2);
                }
            }
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    parentJsonObject.put("simSlotCount", telephonyManager.getPhoneCount());
                } catch (Exception e3) {
                    Logger.logException(e3);
                }
                try {
                    parentJsonObject.put("ttySupported", telephonyManager.isTtyModeSupported());
                } catch (Exception e4) {
                    Logger.logException(e4);
                }
                try {
                    parentJsonObject.put("hearingAidSupported", telephonyManager.isHearingAidCompatibilitySupported());
                } catch (Exception e5) {
                    Logger.logException(e5);
                }
            }
        }
        try {
            if (SdkState.getInstance().getContext() != null) {
                // Width and height are the default display's metrics in pixels, read through the
                // SdkState Context.
                Display display = ((WindowManager) SdkState.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                int width = metrics.widthPixels;
                int height = metrics.heightPixels;
                parentJsonObject.put("width", width);
                parentJsonObject.put("height", height);
            }
        } catch (Exception e6) {
            Logger.logException(e6);
        }
        return parentJsonObject;
    }

    /**
     * The three JVM readings are bytes of this process's heap as reported by Runtime, boxed as
     * Long.
     */
    static Long getFreeJvmMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    static Long getTotalJvmMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    static Long getMaxJvmMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * Returns total bytes of the external storage volume, choosing the StatFs API by SDK level.
     * Any exception, such as an unreadable path, is logged and yields -1.
     */
    static long getTotalStorage() {
        try {
            long totalStorage;
            if (Build.VERSION.SDK_INT >= 18) {
                totalStorage = getTotalStorageApi18();
            } else {
                totalStorage = getTotalStorageLegacy();
            }
            return totalStorage;
        } catch (Exception e) {
            Logger.logException(e);
            return -1;
        }
    }

    /**
     * Works like getTotalStorage but counts only the blocks available to the app, with -1 on
     * failure.
     */
    static long getAvailableStorage() {
        try {
            long availableStorage;
            if (Build.VERSION.SDK_INT >= 18) {
                availableStorage = getAvailableStorageApi18();
            } else {
                availableStorage = getAvailableStorageLegacy();
            }
            return availableStorage;
        } catch (Exception e) {
            Logger.logException(e);
            return -1;
        }
    }

    private static Long getSystemTotalMemory() {
        try {
            // null means no Context was set, while -1 means the ActivityManager lookup threw.
            if (SdkState.getInstance().getContext() == null) {
                return null;
            }
            ActivityManager manager = (ActivityManager) SdkState.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memInfo);
            return memInfo.totalMem;
        } catch (Exception e) {
            Logger.logException(e);
            return (long) -1.0;
        }
    }

    private static long getTotalStorageLegacy() {
        StatFs statFs = new android.os.StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both factors are widened to long before multiplying: 4096-byte blocks times 1,000,000
        // blocks is 4,096,000,000, which is past the int maximum of 2,147,483,647.
        return ((long) statFs.getBlockSize()) * ((long) statFs.getBlockCount());
    }

    private static long getAvailableStorageLegacy() {
        StatFs statFs = new android.os.StatFs(Environment.getExternalStorageDirectory().getPath());
        return ((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks());
    }

    private static long getTotalStorageApi18() {
        StatFs statFs = new android.os.StatFs(Environment.getExternalStorageDirectory().getPath());
        // Block size and count are already long on API 18 and later, so no cast is needed.
        return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
    }

    private static long getAvailableStorageApi18() {
        StatFs statFs = new android.os.StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
    }
}
