/*
 * Wraps WebView so that one WebViewListener, set with setListener, hears about page starts and
 * finishes, main-frame errors, downloads and links that leave the current host. File chooser
 * requests go to the activity through startActivityForResult. The chosen files reach the page only
 * when the activity passes its result on through onActivityResult. Until setListener is called,
 * events are dropped and file choosing is declined. onDestroy stops loading and detaches the
 * client before destroying the view.
 */
package com.telbevo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that reports page start and finish, errors, downloads and links to other hosts to one
 * listener, goes back in its history on a back press, and hands file-chooser results back to the page.
 */
public class TelbeVoWebView extends WebView {

    /** Callbacks for the screen that holds the web view. */
    public interface WebViewListener {
        /**
         * Called as each page load begins; favicon is whatever WebView already has and may be
         * null.
         */
        void onPageStarted(String url, Bitmap favicon);

        /** The page at url has finished loading. */
        void onPageFinished(String url);

        /**
         * Only main-frame failures arrive here; errors of images, scripts and other subresources
         * are not forwarded.
         */
        void onPageError(int errorCode, String description, String failingUrl);

        /**
         * suggestedFilename comes from URLUtil.guessFileName, using the URL, the
         * Content-Disposition header and the MIME type.
         */
        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                  String contentDisposition, String userAgent);

        /**
         * Receives links whose host differs from the page shown; the web view does not load them
         * itself.
         */
        void onExternalPageRequested(String url);
    }

    private static final int REQUEST_CODE_FILE_PICKER = 51426;
    /**
     * Needed to launch the file picker; set together with listener.
     */
    private Activity activity;
    private WebViewListener listener;
    /**
     * The pending chooser callback of the page. It is held until onActivityResult answers it and
     * is null when no chooser is open.
     */
    private ValueCallback<Uri[]> fileCallback;

    public TelbeVoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (listener != null && request.isForMainFrame()) {
                    listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Links within the host of the page shown stay here; others go to the listener.
                String host = request.getUrl().getHost();
                String current = getUrl() == null ? null : Uri.parse(getUrl()).getHost();
                // WebView loads the link itself when no page is shown yet or the hosts match
                // exactly. A subdomain of the current host therefore counts as another host.
                if (current == null || current.equals(host)) return false;
                if (listener != null) listener.onExternalPageRequested(request.getUrl().toString());
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Returning false tells WebView that this chooser request is not handled.
                if (activity == null) return false;
                // A chooser that is still pending is first answered with null, which cancels it,
                // so only one callback is held at a time.
                if (fileCallback != null) fileCallback.onReceiveValue(null);
                fileCallback = callback;
                activity.startActivityForResult(Intent.createChooser(params.createIntent(), null),
                        REQUEST_CODE_FILE_PICKER);
                return true;
            }
        });
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (listener != null) {
                listener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType),
                        mimeType, contentLength, contentDisposition, userAgent);
            }
        });
    }

    public void setListener(Activity activity, WebViewListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or a result with no pending chooser, are ignored, so the activity
        // can pass all its results here.
        if (requestCode != REQUEST_CODE_FILE_PICKER || fileCallback == null) return;
        // parseResult gives null when the user cancels, which tells the page that no file was
        // chosen. The field is cleared after this because each callback is answered once.
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        fileCallback = null;
    }

    /** Goes back in the page history if it can and returns false; true means the screen may close. */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    public void onDestroy() {
        stopLoading();
        // A plain WebViewClient replaces the forwarding one, so no late page event reaches the
        // listener after teardown.
        setWebViewClient(new WebViewClient());
        destroy();
    }
}
