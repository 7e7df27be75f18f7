package com.telbevo.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Small helpers for screens.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Shows a spinner dialog that the user can't cancel; the caller hides it. */
    public static ProgressDialog showLoadingDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }
}
