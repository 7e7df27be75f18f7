package com.ralronia.aegis.offline.dash;

import android.util.Log;

import com.google.android.a.h.c.a.a_2;
import com.google.android.a.h.c.a.b_2;
import com.google.android.a.h.c.a.f_2;
import com.google.android.a.l_2;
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
     * @param manifest DASH manifest. must be instance of {@link com.google.android.a.h.c.a.b_2}, else exception.
     * @return {@link ParsedTracks}
     * @throws IllegalArgumentException if manifest is not a valid {@link com.google.android.a.h.c.a.b_2} object.
     */
    public ParsedTracks parse(Object manifest) throws IllegalArgumentException {
        if (!(manifest instanceof b_2)) throw new IllegalArgumentException();
        b_2 mpd = (b_2) manifest;
        // A manifest with no periods gives EMPTY instead of an exception.
        if (mpd.a() < 1) return ParsedTracks.EMPTY;
        // only first period is considered
        f_2 period0 = mpd.a(0);
        // Falls back to 0 when the period id is not an integer; the parse failure is only logged.
        int periodIndex = 0;
        try {
            periodIndex = Integer.parseInt(period0.a);
        } catch (NumberFormatException e) {
            VdoUtils.logError("DashOptExt", Log.getStackTraceString(e));
        }
        int audioAdaptationSetIndex = period0.a(1);
        int videoAdaptationSetIndex = period0.a(2);
        // Both lookups must succeed, so content lacking either set yields no tracks at all.
        if (audioAdaptationSetIndex == -1 || videoAdaptationSetIndex == -1) return ParsedTracks.EMPTY;

        a_2 audioAdaptationSet = period0.c.get(audioAdaptationSetIndex);
        a_2 videoAdaptationSet = period0.c.get(videoAdaptationSetIndex);
        if (audioAdaptationSet.c.isEmpty() || videoAdaptationSet.c.isEmpty()) return ParsedTracks.EMPTY;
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
    private static void addTracks(List<TrackInfo> tracks, List<String> trackNames, a_2 adaptationSet,
                                  int trackType, int periodIndex)
            throws IllegalArgumentException {
        // A -1 here aborts the whole parse through the exception, not just this set.
        int groupIndexAlt = adaptationSet.a;
        if (groupIndexAlt == -1) throw new IllegalArgumentException();

        // create and add TrackInfo objects for variants in this group
        for (int variantIndex = 0, variantCount = adaptationSet.c.size();
             variantIndex < variantCount;
             ++variantIndex) {
            l_2 variant = adaptationSet.c.get(variantIndex).c;
            // Packs period, group and variant id into one int track index.
            TrackInfo track = createTrack(
                    VdoUtils.packIndicesAlt(periodIndex, groupIndexAlt, Integer.parseInt(variant.a)),
                    VdoUtils.toTrackType(trackType),
                    variant);
            // Taken from the same entry as the variant so names stay aligned with tracks.
            String trackName = adaptationSet.c.get(variantIndex).d;
            tracks.add(track);
            trackNames.add(trackName);
        }
    }

    private static TrackInfo createTrack(int trackIndex, int trackType, l_2 variant) {
        return new TrackInfo(
                trackIndex,
                trackType,
                variant.l,
                variant.k,
                variant.b,
                variant.y);
    }
}
