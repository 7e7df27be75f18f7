package com.telbevo.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telbevo.ashwanianatomy.R;
import com.telbevo.data.DataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one web page in the app: the title and the URL come from the intent. A signed-in user's
 * session token goes with the page request under "st", as with the app's API calls.
 */
public class CommonActivityWebView extends BaseActivity {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_URL = "url";

    DataManager dataManager;

    WebView webView;

    public static Intent createIntent(Context context, String title, String url) {
        return new Intent(context, CommonActivityWebView.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        inject();
        initViews();
        setupListeners();
        Map<String, String> headers = new HashMap<>();
        String token = dataManager.getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            headers.put("st", token);
        }
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL), headers);
    }

    void inject() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void setupListeners() {
        findViewById(R.id.back_button).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onNetworkOffline() {
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, then leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
