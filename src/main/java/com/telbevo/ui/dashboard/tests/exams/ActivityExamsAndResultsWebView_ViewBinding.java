/*
 * Links the exam web view activity's fields to views in a layout: the constructor looks up the web
 * view and the toolbar by id and type, and unbind clears both fields again.
 */
package com.telbevo.ui.dashboard.tests.exams;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.utils.TelbeVoWebView;

public class ActivityExamsAndResultsWebView_ViewBinding implements Unbinder {
    private ActivityExamsAndResultsWebView target;

    public ActivityExamsAndResultsWebView_ViewBinding(ActivityExamsAndResultsWebView target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if the id is missing from the
        // layout or the view has another type.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", TelbeVoWebView.class);
        target.mExamsToolbar = Utils.findRequiredViewAsType(source, R.id.exams_toolbar, "field 'mExamsToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ActivityExamsAndResultsWebView target = this.target;
        // The first unbind nulls target, so a second call throws; the local copy lets the fields
        // be cleared after that.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mExamsToolbar = null;
    }
}
