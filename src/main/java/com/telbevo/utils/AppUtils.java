package com.telbevo.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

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

    /** Capitalises each word of a name: "dr. ashwani" gives "Dr. Ashwani". */
    public static String toDisplayName(String name) {
        StringBuilder out = new StringBuilder();
        for (String word : name.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    /** The app's drawable of the given resource name, or null when there is none. */
    public static android.graphics.drawable.Drawable getDrawable(Context context, String name) {
        int id = name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : androidx.core.content.ContextCompat.getDrawable(context, id);
    }

    /** Opens the partner app when it is installed, else its store page. */
    public static void openPartnerApp(Context context, String appId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(appId);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
