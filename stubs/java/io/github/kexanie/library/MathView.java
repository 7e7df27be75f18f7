package io.github.kexanie.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in: the MathView library (not served). Renders its text, TeX between \( \) included, in a
 * WebView page that loads MathJax (from its CDN, or the URL in the system property mathview.mathjax.url).
 */
public class MathView extends WebView {
    private String text;

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        loadDataWithBaseURL(null, "<html><head><script src=\"" + System.getProperty("mathview.mathjax.url", "https://cdn.jsdelivr.net/npm/mathjax@3/es5/tex-chtml.js") + "\">"
                + "</script></head><body>" + TextUtils.htmlEncode(text == null ? "" : text) + "</body></html>",
                "text/html", "utf-8", null);
    }
}
