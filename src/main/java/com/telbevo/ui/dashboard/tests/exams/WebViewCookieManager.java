/*
 * Makes java.net cookie handling read and write the Android web view's cookie store, so code using
 * a java.net CookieManager sees the same cookies as web pages. get turns the web view's cookie
 * string for a URI into a single Cookie request header. put writes every Set-Cookie and
 * Set-Cookie2 response value back into that store. No java.net CookieStore is exposed, so
 * getCookieStore throws.
 */
package com.telbevo.ui.dashboard.tests.exams;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WebViewCookieManager extends CookieManager {
    private android.webkit.CookieManager androidCookieManager = android.webkit.CookieManager.getInstance();

    public WebViewCookieManager() {
        this(null, null);
    }

    public WebViewCookieManager(CookieStore cookieStore, CookiePolicy cookiePolicy) {
        super(null, cookiePolicy);
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        // Null arguments throw here, while put quietly ignores them.
        if (uri == null || requestHeaders == null) {
            throw new IllegalArgumentException("Argument is null");
        } else {
            String url = uri.toString();
            Map<String, List<String>> cookieMap = new HashMap<>();
            String cookie = androidCookieManager.getCookie(url);
            // If the web view holds no cookie for the URL, the map comes back empty rather than
            // holding an empty Cookie header.
            if (cookie != null) {
                cookieMap.put("Cookie", Arrays.asList(cookie));
            }
            return cookieMap;
        }
    }

    @Override
    public CookieStore getCookieStore() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        if (uri != null && responseHeaders != null) {
            String url = uri.toString();
            for (String headerKey : responseHeaders.keySet()) {
                // Header maps from HttpURLConnection keep the status line under a null key, so
                // that entry is skipped.
                if (headerKey == null) {
                    continue;
                }
                // Names are matched ignoring case, and each value is stored on its own, so a
                // response with two Set-Cookie values stores two cookies.
                if (headerKey.equalsIgnoreCase("Set-Cookie2") || headerKey.equalsIgnoreCase("Set-Cookie")) {
                    for (String headerValue : responseHeaders.get(headerKey)) {
                        androidCookieManager.setCookie(url, headerValue);
                    }
                }
            }
        }
    }
}
