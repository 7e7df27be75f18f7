package com.telbevo.utils;

import android.text.Html;

/**
 * Turns the HTML text of a question or option into the plain text shown in a TextView.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    public static String format(String html) {
        return html == null ? "" : Html.fromHtml(html).toString().trim();
    }
}
