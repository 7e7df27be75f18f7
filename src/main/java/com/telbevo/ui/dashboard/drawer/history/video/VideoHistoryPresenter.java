/*
 * Contract for a presenter that fetches playback credentials for a given login id.
 */
package com.telbevo.ui.dashboard.drawer.history.video;

import com.telbevo.ui.base.MvpPresenter;

public interface VideoHistoryPresenter<V extends VideoHistoryView> extends MvpPresenter<V> {
    void loadPlayback(final String loginId);
}
