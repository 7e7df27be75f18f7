package com.ralronia.aegis.offline.dash;

import android.util.Log;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.dash.manifest.Period;
import com.ralronia.aegis.media.TrackInfo;
import com.ralronia.aegis.player.dash.VdoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless DASH ("mpd") manifest parser.
 */
public final class DashManifestParser {

    public DashManifestParser() {}

    /**
     * Parses manifest object for available audio and video tracks
     * @param manifest DASH manifest. must be instance of {@link DashManifest}, else exception.
     * @return {@link ParsedTracks}
     * @throws IllegalArgumentException if manifest is not a valid {@link DashManifest} object.
     */
    public ParsedTracks parse(Object manifest) throws IllegalArgumentException {
        if (!(manifest instanceof DashManifest)) throw new IllegalArgumentException();
        DashManifest mpd = (DashManifest) manifest;
        // A manifest with no periods gives EMPTY instead of an exception.
        if (mpd.getPeriodCount() < 1) return ParsedTracks.EMPTY;
        // only first period is considered
        Period period0 = mpd.getPeriod(0);
        // Falls back to 0 when the period id is not an integer; the parse failure is only logged.
        int periodIndex = 0;
        try {
            periodIndex = Integer.parseInt(period0.id);
        } catch (NumberFormatException e) {
            VdoUtils.logError("DashOptExt", Log.getStackTraceString(e));
        }
        int audioAdaptationSetIndex = period0.getAdaptationSetIndex(C.TRACK_TYPE_AUDIO);
        int videoAdaptationSetIndex = period0.getAdaptationSetIndex(C.TRACK_TYPE_VIDEO);
        // Both lookups must succeed, so content lacking either set yields no tracks at all.
        if (audioAdaptationSetIndex == -1 || videoAdaptationSetIndex == -1) return ParsedTracks.EMPTY;

        AdaptationSet audioAdaptationSet = period0.adaptationSets.get(audioAdaptationSetIndex);
        AdaptationSet videoAdaptationSet = period0.adaptationSets.get(videoAdaptationSetIndex);
        if (audioAdaptationSet.representations.isEmpty() || videoAdaptationSet.representations.isEmpty()) return ParsedTracks.EMPTY;
        List<TrackInfo> tracksList = new ArrayList<>();
        List<String> trackNames = new ArrayList<>();
        try {
            // Audio tracks always precede video tracks in the result. Any IllegalArgumentException
            // discards both lists, including a NumberFormatException from parsing a variant id,
            // since it is a subclass.
            addTracks(tracksList, trackNames, audioAdaptationSet, 1, periodIndex);
            addTracks(tracksList, trackNames, videoAdaptationSet, 2, periodIndex);
        } catch (IllegalArgumentException e) {
            VdoUtils.logError("DashOptExt", Log.getStackTraceString(e));
            return ParsedTracks.EMPTY;
        }
        return new ParsedTracks(tracksList.toArray(new TrackInfo[tracksList.size()]),
                trackNames.toArray(new String[trackNames.size()]));
    }

    /**
     * Adds tracks from the specified adaptationSet to tracks list.
     * @param tracks list to add tracks to
     * @param adaptationSet adaptation set to get tracks from
     * @param trackType track type, should correspond to adaptation set
     * @throws IllegalArgumentException if the group index of the adaptation set is -1
     */
    private static void addTracks(List<TrackInfo> tracks, List<String> trackNames, AdaptationSet adaptationSet,
                                  int trackType, int periodIndex)
            throws IllegalArgumentException {
        // A -1 here aborts the whole parse through the exception, not just this set.
        int groupIndexAlt = adaptationSet.id;
        if (groupIndexAlt == -1) throw new IllegalArgumentException();

        // create and add TrackInfo objects for variants in this group
        for (int variantIndex = 0, variantCount = adaptationSet.representations.size();
             variantIndex < variantCount;
             ++variantIndex) {
            Format variant = adaptationSet.representations.get(variantIndex).format;
            // Packs period, group and variant id into one int track index.
            TrackInfo track = createTrack(
                    VdoUtils.packIndicesAlt(periodIndex, groupIndexAlt, Integer.parseInt(variant.id)),
                    VdoUtils.toTrackType(trackType),
                    variant);
            // Taken from the same entry as the variant so names stay aligned with tracks.
            String trackName = adaptationSet.representations.get(variantIndex).baseUrl;
            tracks.add(track);
            trackNames.add(trackName);
        }
    }

    private static TrackInfo createTrack(int trackIndex, int trackType, Format variant) {
        return new TrackInfo(
                trackIndex,
                trackType,
                variant.height,
                variant.width,
                variant.bitrate,
                variant.language);
    }
}
