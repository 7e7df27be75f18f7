/*
 * Declares the presenter calls the downloads screen makes: loading saved video details and
 * refreshing the notification count.
 */
package com.telbevo.ui.dashboard.downloads;

import com.telbevo.ui.base.MvpPresenter;

public interface DownloadsPresenter
        <V extends DownloadsView>
        extends MvpPresenter<V> {

    void loadSavedVideos();

    void updateBellCount();

}
