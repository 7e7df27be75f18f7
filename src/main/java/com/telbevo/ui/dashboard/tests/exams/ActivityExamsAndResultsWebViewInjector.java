/*
 * Assigns the exam web view activity's injected data manager field directly, for the injection
 * component to call.
 */
package com.telbevo.ui.dashboard.tests.exams;

import com.telbevo.data.DataManager;

public final class ActivityExamsAndResultsWebViewInjector {
    public static void injectDataManager(ActivityExamsAndResultsWebView target, DataManager dataManager) {
        target.dataManager = dataManager;
    }
}
