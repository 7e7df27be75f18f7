/*
 * Shows an exam portal page in a web view: the results page, or one paper, depending on the
 * PAPER_ID extra that newIntent sets, where the literal "NO_ID" picks results. onCreate injects
 * the data manager, binds the views and registers this activity as the web view's listener. It
 * then loads a URL built from portalHost(), the percent-encoded paper id and the percent-encoded
 * access token. The page callbacks swap the web view and the loading indicator around each load,
 * and result and lifecycle calls are passed on to the web view. Leaving through the toolbar closes
 * the results page at once but asks before closing a paper.
 */
package com.telbevo.ui.dashboard.tests.exams;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.DataManager;
import com.telbevo.ui.base.BaseActivity;
import com.telbevo.utils.Logger;
import com.telbevo.utils.TelbeVoWebView;

import javax.inject.Inject;

public class ActivityExamsAndResultsWebView extends BaseActivity implements TelbeVoWebView.WebViewListener {

    @Inject
    DataManager dataManager;

    /**
     * Filled by the view binding class when ButterKnife.bind runs in onCreate, and set back to
     * null on unbind.
     */
    @BindView(R.id.webView)
    TelbeVoWebView mWebView;
    @BindView(R.id.exams_toolbar)
    Toolbar mExamsToolbar;
    private static final String TAG = "ActivityExamsAndResultsWebView";
    /**
     * The close-confirmation dialog last built by goToLogin; it is null until the first toolbar
     * tap on a paper.
     */
    private AlertDialog confirmDialog;

    /**
     * Callers must pass a non-null id, because onCreate and goToLogin both call equals on the
     * value stored under "PAPER_ID".
     */
    public static Intent newIntent(Context context, String constructID) {
        Intent intent = new Intent(context, ActivityExamsAndResultsWebView.class);
        intent.putExtra("PAPER_ID", constructID);
        return intent;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void onNetworkOffline() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class sees it, each result is also handed to the web view.
        mWebView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A false return means the web view consumed the press, so the activity stays open; only
        // true lets the base class handle it.
        if (!mWebView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_instructions);

        // Injection has to come first because the URL needs dataManager's access token, and
        // binding has to come before mWebView or mExamsToolbar is touched.
        getActivityComponent().inject(this);
        setUnbinder(ButterKnife.bind(this));
        mExamsToolbar.setNavigationOnClickListener(v -> goToLogin(v));
        mWebView.setListener(this, this);
        // Third-party cookie acceptance is set per web view and exists only from Lollipop on;
        // older versions get the global setAcceptCookie switch instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        // Both branches clear the cache, turn off universal file-URL access, enable JavaScript and
        // allow remote debugging only in a debuggable build; they differ only in the path loaded.
        if (getIntent().getStringExtra("PAPER_ID").equals("NO_ID")) {
            mWebView.clearCache(true);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.getSettings().setJavaScriptEnabled(true);
            TelbeVoWebView.setWebContentsDebuggingEnabled(isDebuggableBuild());
            // The session id is left out of the log on purpose.
            Logger.log(TAG, "WEBVIEW PREVIOUS RESULT URL:https://portal.example/results");
            // Example: an access token "a b" becomes sessionId=a%20b&fromMobile=true, because
            // Uri.encode escapes the space.
            mWebView.loadUrl(portalHost() + "/results?sessionId=" + Uri.encode(dataManager.getAccessToken()) + "&fromMobile=true");
        } else {
            mWebView.clearCache(true);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.getSettings().setJavaScriptEnabled(true);
            TelbeVoWebView.setWebContentsDebuggingEnabled(isDebuggableBuild());
            // Example: paper id "p/1" gives the path /papers/p%2F1, since Uri.encode also escapes
            // the slash, so the id stays one path segment.
            String combinedUrl = portalHost() + "/papers/" + Uri.encode(getIntent().getStringExtra("PAPER_ID")) + "?sessionId=" + Uri.encode(dataManager.getAccessToken()) + "&fromMobile=true";
            mWebView.loadUrl(combinedUrl);
            // Only the paper id goes into the log, after a fixed host, so the token is never
            // written.
            Logger.log(TAG, "PAPER URL:https://portal.example/papers/" + getIntent().getStringExtra("PAPER_ID"));
        }
    }


    /**
     * The exam portal's host, a setting (system property "telbevo.portal.url") read at each use.
     */
    private static String portalHost() {
        // The fixed default applies when the property is unset; callers append paths that begin
        // with "/", so the value should carry no trailing slash.
        return System.getProperty("telbevo.portal.url", "https://portal.example");
    }

    private boolean isDebuggableBuild() {
        // FLAG_DEBUGGABLE is set only for debuggable installs, so web contents debugging stays off
        // in release builds.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    protected void onDestroy() {
        mWebView.onDestroy();
        super.onDestroy();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onPause() {
        // Pausing the web view before the activity, and resuming it only after super.onResume,
        // keeps the two calls in mirror order.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    /**
     * On the results page the toolbar's navigation just finishes; on a paper it builds a Yes/No
     * dialog from confirm_order_layout and shows it.
     */
    private void goToLogin(View view) {
        if (getIntent().getStringExtra("PAPER_ID").equals("NO_ID")) {
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = getLayoutInflater().inflate(R.layout.confirm_order_layout, null);
            // The accept button is labelled Yes and finishes the activity; the decline button is
            // labelled No and only cancels the dialog.
            Button cancel = (Button) inflate.findViewById(R.id.accept_button);
            cancel.setText("Yes");
            Button submitFeedback = (Button) inflate.findViewById(R.id.decline_button);
            submitFeedback.setText("No");
            TextView messageText = (TextView) inflate.findViewById(R.id.message_text);
            messageText.setText("Are you sure you want to close this test?");
            cancel.setOnClickListener(view1 -> onCloseConfirmed(view1));
            submitFeedback.setOnClickListener(view1 -> dismissCloseDialog(view1));
            builder.setView(inflate);
            // Being cancelable, the dialog can also be dismissed with back, which has the same
            // effect as No.
            builder.setCancelable(true);
            // Each tap builds a new dialog and overwrites the field; dismissCloseDialog cancels
            // whichever dialog the field holds.
            confirmDialog = builder.create();
            confirmDialog.show();
        }
    }

    private void dismissCloseDialog(View v) {
        confirmDialog.cancel();
    }

    private void onCloseConfirmed(View v) {
        finish();
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Errors are only reported in a short toast with code, description and URL; nothing
        // retries, and the loading state is left as it is.
        Toast.makeText(this, "onPageError(errorCode = " + errorCode + ",  description = " + description + ",  failingUrl = " + failingUrl + ")", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPageFinished(String url) {
        // This undoes onPageStarted, so a page becomes visible only once it has finished loading.
        mWebView.setVisibility(View.VISIBLE);
        hideLoading();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        showLoading();
        mWebView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                     String contentDisposition, String userAgent) {
        // Download requests are only reported in a long toast with their details; nothing is
        // downloaded here.
        Toast.makeText(this, "onDownloadRequested(url = " + url + ",  suggestedFilename = " + suggestedFilename +
                ",  mimeType = " + mimeType + ",  contentLength = " + contentLength + ",  contentDisposition = " +
                contentDisposition + ",  userAgent = " + userAgent + ")", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onExternalPageRequested(String url) {
        // External page requests are only reported in a toast; no navigation happens here.
        Toast.makeText(this, "onExternalPageRequest(url = " + url + ")", Toast.LENGTH_SHORT).show();
    }
}
