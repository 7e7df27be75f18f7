/*
 * Receives the playback credentials that the presenter fetched, delivered on the UI scheduler.
 */
package com.telbevo.ui.dashboard.drawer.history.video;

import com.telbevo.data.model2.Playback;
import com.telbevo.ui.base.MvpView;

public interface VideoHistoryView extends MvpView {

    void onPlaybackReceived(Playback playback);
}
