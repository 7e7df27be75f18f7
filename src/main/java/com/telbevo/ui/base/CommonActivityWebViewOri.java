/*
 * Reuses the parent web screen's whole flow and changes only the launched class, the orientation
 * and which inject overload runs.
 */
package com.telbevo.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

/**
 * The same page screen as CommonActivityWebView, turning with the device (landscape too).
 */
public class CommonActivityWebViewOri extends CommonActivityWebView {

    /**
     * Puts the same extras as the parent, so the inherited onCreate reads the title and URL the
     * same way.
     */
    public static Intent createIntent(Context context, String title, String url) {
        return new Intent(context, CommonActivityWebViewOri.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the orientation applies before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        super.onCreate(savedInstanceState);
    }

    @Override
    void inject() {
        // Overridden so that the component's inject overload for this subclass is the one called.
        getActivityComponent().inject(this);
    }
}
