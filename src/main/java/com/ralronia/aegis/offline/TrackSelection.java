package com.ralronia.aegis.offline;

/**
 * Specifies track selection to be made
 */
public final class TrackSelection {

    public final OfflineMedia media;
    public final int[] trackIndexes;

    /**
     * Constructor for specifying track selection
     * @param media retrieved using {@link MetaFetcher}
     * @param trackIndexes indexes of tracks in {@code media.tracks} to download
     */
    public TrackSelection(OfflineMedia media, int[] trackIndexes) {
        // Indexes are not range-checked here. An index outside media.tracks throws
        // ArrayIndexOutOfBoundsException later, during download validation.
        this.media = media;
        this.trackIndexes = trackIndexes;
    }
}
