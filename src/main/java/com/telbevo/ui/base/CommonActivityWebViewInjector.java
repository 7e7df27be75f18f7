/*
 * Sets the data manager on a CommonActivityWebView by writing its field directly.
 */
package com.telbevo.ui.base;

import com.telbevo.data.DataManager;

public final class CommonActivityWebViewInjector {
    public static void injectDataManager(CommonActivityWebView target, DataManager dataManager) {
        target.dataManager = dataManager;
    }
}
