package com.ralronia.aegis.offline;

/**
 * Specifies parameters like selected tracks etc. for a download request.
 */
public final class DownloadRequest {

    /**
     * specifies which tracks to download
     */
    public final TrackSelection selection;
    /**
     * for specifying location to download at
     */
    public final String location;
    /**
     * metered network flag, false unless set
     */
    public final boolean metered;

    // optional label and notes
    public final String label;
    public final String notes;

    /**
     * Reached only through DownloadRequestBuilder.build().
     */
    private DownloadRequest(TrackSelection selection, String location, boolean metered, String label, String notes) {
        this.selection = selection;
        this.location = location;
        this.metered = metered;
        this.label = label;
        this.notes = notes;
    }

    public static class DownloadRequestBuilder {

        private final TrackSelection selection;
        private final String location;
        private boolean metered = false;
        private String label;
        private String notes;

        /**
         * Neither argument is checked here. OfflineDownloadManager.download later requires
         * location to be an existing directory and reads selection.trackIndexes, and it throws
         * there on bad values.
         */
        public DownloadRequestBuilder(TrackSelection selection, String location) {
            this.selection = selection;
            this.location = location;
        }

        public DownloadRequest build() {
            return new DownloadRequest(selection, location, metered, label, notes);
        }
    }

}
