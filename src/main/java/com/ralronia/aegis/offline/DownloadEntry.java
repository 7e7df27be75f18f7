/*
 * Immutable record of one download's request, location and progress. It is built either through
 * the full constructor or through static factories that each fix the status code and default the
 * fields they do not take. Every field is public and final, so a changed state means a new
 * instance rather than an update.
 */
package com.ralronia.aegis.offline;

import com.ralronia.aegis.media.ContentInfo;

/**
 * Represents downloaded content or information about downloaded content
 */
public final class DownloadEntry {

    // from request
    public final ContentInfo request;
    public final String mediaId;
    public final String filePath;
    // status
    public final int status;
    /**
     * Only createWithStatus lets the caller set reason; the other factories store -1.
     */
    public final int reason;
    public final long downloadedBytes;
    public final long totalBytes;
    public final long timestamp;
    /**
     * createInitial stores 0 here, along with 0 downloaded bytes and a null metadata string.
     */
    public final int errorCode;
    public final String metadata;

    public DownloadEntry(ContentInfo request, String mediaId,
                         int status, int reason,
                         String filePath, long timestamp,
                         long totalBytes, long downloadedBytes,
                         int errorCode, String metadata) {
        this.request = request;
        this.mediaId = mediaId;
        this.status = status;
        this.reason = reason;
        this.filePath = filePath;
        this.timestamp = timestamp;
        this.totalBytes = totalBytes;
        this.downloadedBytes = downloadedBytes;
        this.errorCode = errorCode;
        this.metadata = metadata;
    }

    /**
     * Fixes status at 6 and is the only factory that carries a caller-supplied reason and
     * filePath; the remaining arguments pass straight through.
     */
    public static DownloadEntry createWithStatus(ContentInfo request, String mediaId,
                                                 int reason, String filePath, long timestamp,
                                                 long totalBytes, long downloadedBytes, int errorCode, String metadata) {
        return new DownloadEntry(request, mediaId,
                6, reason,
                filePath, timestamp,
                totalBytes, downloadedBytes, errorCode, metadata);
    }

    /**
     * Builds the first entry for a newly accepted request: status 2, reason -1, no file path, zero
     * bytes downloaded and zero error code, with only totalBytes taken from the caller.
     */
    public static DownloadEntry createInitial(ContentInfo request, String mediaId, long timestamp, long totalBytes) {
        return new DownloadEntry(request, mediaId,
                2, -1,
                null, timestamp,
                totalBytes, 0, 0, null);
    }

    public static DownloadEntry createStarted(ContentInfo request, String mediaId, long timestamp,
                                              long totalBytes, long downloadedBytes, int errorCode, String metadata) {
        // Same shape as createCompleted, differing only in status code. filePath stays null and
        // reason is -1.
        return new DownloadEntry(request, mediaId,
                3, -1,
                null, timestamp,
                totalBytes, downloadedBytes, errorCode, metadata
        );
    }

    /**
     * Status 5 with reason -1 and a null filePath, so a caller that needs the saved location must
     * use the constructor or createWithStatus.
     */
    public static DownloadEntry createCompleted(ContentInfo request, String mediaId,
                                              long timestamp,
                                              long totalBytes, long downloadedBytes, int errorCode, String metadata) {
        return new DownloadEntry(request, mediaId,
                5, -1,
                null, timestamp,
                totalBytes, downloadedBytes, errorCode, metadata
        );
    }
}
