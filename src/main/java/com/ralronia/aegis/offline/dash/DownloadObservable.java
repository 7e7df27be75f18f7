package com.ralronia.aegis.offline.dash;

/**
 * Supports monitoring download status via {@link DownloadListener} callbacks.
 */
public interface DownloadObservable {

    /**
     * Listeners added here receive the DownloadListener callbacks for download events.
     */
    void addListener(DownloadListener listener);

    void removeListener(DownloadListener listener);

}
