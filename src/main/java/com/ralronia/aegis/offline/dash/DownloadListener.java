package com.ralronia.aegis.offline.dash;

import com.ralronia.aegis.offline.DownloadEntry;

/**
 * A listener to receive callbacks for download events.
 */
public interface DownloadListener {

    /**
     * @param mediaId the media id of the download
     * @param entry download entry for {@code mediaId}
     */
    void onItemChanged(String mediaId, DownloadEntry entry);

    /**
     * @param mediaId the media id of the download
     * @param entry download entry for {@code mediaId}
     */
    void onItemAdded(String mediaId, DownloadEntry entry);

    /**
     * @param mediaId the media id of the download
     * @param entry download entry for {@code mediaId}
     */
    void onItemCompleted(String mediaId, DownloadEntry entry);

    /**
     * @param mediaId the media id of the download
     * @param entry download entry for {@code mediaId}
     */
    void onItemFailed(String mediaId, DownloadEntry entry);

}
