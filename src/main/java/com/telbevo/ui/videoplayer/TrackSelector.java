/*
 * Asks the player SDK's MetaFetcher for a video's offline media, then shows a dialog with one
 * entry per track of type 2, labelled with its height and an estimated size. The picked entry goes
 * to the callback as indexes into media.tracks. The first type 1 track, if there is one, comes
 * first.
 */
package com.telbevo.ui.videoplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.ralronia.aegis.media.MediaLoadError;
import com.ralronia.aegis.offline.MetaFetcher;
import com.ralronia.aegis.offline.OfflineMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a video's download options through the player SDK and lets the user pick a quality.
 * The first audio track goes with the chosen video track, so the callback gets two indexes.
 */
public class TrackSelector {

    public interface VideoPlayerCallback {
        void onTracksSelected(OfflineMedia media, int[] trackIndexes);
    }

    private final Context context;

    public TrackSelector(Context context) {
        this.context = context;
    }

    public void select(String otp, String playbackInfo, VideoPlayerCallback callback) {
        new MetaFetcher().start(otp, playbackInfo, new MetaFetcher.MetaCallback() {
            @Override
            public void onSuccess(OfflineMedia media) {
                showChoices(media, callback);
            }

            @Override
            public void onError(MediaLoadError error) {
                // On failure only a toast with the error code appears, and the callback is never
                // called.
                Toast.makeText(context, "Download options not available: " + error.code, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showChoices(OfflineMedia media, VideoPlayerCallback callback) {
        // -1 means no type 1 track has been found yet; only the first one found is kept.
        int audio = -1;
        List<Integer> videos = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < media.tracks.length; i++) {
            if (media.tracks[i].type == 1 && audio < 0) audio = i;
            if (media.tracks[i].type == 2) {
                videos.add(i);
                // Example: height 720, bitrate 1,000,000 and 600,000 ms give 75,000,000 bytes,
                // shown as "720p, 71.5 MB".
                labels.add(media.tracks[i].height + "p, "
                        + VideoPlayerUtils.getSizeString(media.tracks[i].bitrate, media.mediaInfo.durationMs));
            }
        }
        final int audioIndex = audio;
        // Both videos and labels are filled in the same branch, so the dialog position which maps
        // to videos.get(which). With track types [2, 1, 2], picking the second entry sends {1, 2}.
        new AlertDialog.Builder(context)
                .setTitle("Download quality")
                .setItems(labels.toArray(new String[0]), (dialog, which) -> callback.onTracksSelected(media,
                        audioIndex < 0 ? new int[]{videos.get(which)} : new int[]{audioIndex, videos.get(which)}))
                .show();
    }
}
