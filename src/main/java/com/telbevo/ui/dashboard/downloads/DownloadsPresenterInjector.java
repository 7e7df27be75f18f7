/*
 * Assigns the activity's package-visible presenter field directly, without going through
 * getActivityComponent().inject.
 */
package com.telbevo.ui.dashboard.downloads;

public final class DownloadsPresenterInjector {

    public static void setPresenter(final DownloadsActivity downloadsActivity,
                                    DownloadsPresenter<DownloadsView> downloadsPresenter) {

        downloadsActivity.presenter = downloadsPresenter;

    }
}
