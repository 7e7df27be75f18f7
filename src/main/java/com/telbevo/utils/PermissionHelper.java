/*
 * Asks in one batch for each permission the manifest declares that is not yet granted. check walks
 * the declared list in order. If it meets a permission for which the system advises showing a
 * rationale, it hands the activity's content view to the caller's listener and requests nothing.
 * Otherwise the results of the request reach the activity under REQUEST_CODE.
 */
package com.telbevo.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the manifest's permissions that are not granted yet. A permission the user already
 * turned down ends in the caller's callback, given the screen's content view.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 1001;

    private final Activity activity;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void check(View.OnClickListener onDenied) {
        List<String> missing = new ArrayList<>();
        try {
            PackageInfo info = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        // This return skips the request entirely, including the permissions
                        // already collected before this one.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                            onDenied.onClick(activity.findViewById(android.R.id.content));
                            return;
                        }
                        missing.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails, the error is logged and missing stays empty, so
            // nothing is requested.
            Logger.error("PermissionHelper", "check", e);
        }
        // No request is made when everything is granted or the manifest declares no permissions.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
