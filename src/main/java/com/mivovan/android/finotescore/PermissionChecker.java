/*
 * Reports whether the app holds location, network-state or phone-state permissions. Each check
 * returns false when SdkState has no context yet.
 */
package com.mivovan.android.finotescore;

import android.Manifest;
import android.content.pm.PackageManager;

class PermissionChecker
{

    /**
     * Granted when either fine or coarse location is held; both go through
     * checkCallingOrSelfPermission.
     */
    static boolean hasLocationPermission() {
        if(SdkState.getInstance().getContext() == null) return false;

        return
            SdkState.getInstance().getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || SdkState.getInstance().getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    static boolean hasNetworkStatePermission() {
        if(SdkState.getInstance().getContext() == null) return false;

        return
                SdkState.getInstance().getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Covers only READ_PHONE_STATE.
     */
    static boolean hasPhoneStatePermission() {
        if(SdkState.getInstance().getContext() == null) return false;

        return
                SdkState.getInstance().getContext().checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

}
