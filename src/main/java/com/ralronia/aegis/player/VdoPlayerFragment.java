/*
 * Builds a full-size frame holding the secure video surface with the watermark view over it.
 * initialize creates a PlaybackDelegate on demand, and onDestroyView releases it. initialize must
 * follow onCreateView, because the delegate takes the surface built there.
 */
package com.ralronia.aegis.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralronia.aegis.player.dash.PlaybackDelegate;
import com.ralronia.aegis.player.dash.PlayerCallbacks;
import com.ralronia.aegis.player.dash.SecureSurfaceView;
import com.ralronia.aegis.player.dash.TextWatermark;
import com.ralronia.aegis.player.dash.WatermarkView;

/**
 * Shows the video on a secure surface with the watermark overlay above it, and hands the player
 * to the app through {@link #initialize}.
 */
public class VdoPlayerFragment extends Fragment implements PlayerSession.PlayerHost {

    private SecureSurfaceView surfaceView;
    private WatermarkView watermarkView;
    private PlaybackDelegate player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        surfaceView = new SecureSurfaceView(getActivity(), null);
        watermarkView = new WatermarkView(getActivity());
        root.addView(surfaceView, new FrameLayout.LayoutParams(-1, -1));
        // Added after the surface, so the watermark draws on top; -1 is MATCH_PARENT.
        root.addView(watermarkView, new FrameLayout.LayoutParams(-1, -1));
        return root;
    }

    @Override
    public void initialize(PlayerSession.InitializationListener listener) {
        // Reuses an existing delegate, so repeated initialize calls hand back the same player
        // until onDestroyView clears it.
        if (player == null) {
            player = new PlaybackDelegate(getActivity().getApplicationContext(), surfaceView, null, null,
                    new PlayerCallbacks.AnnotationListener() {
                        @Override
                        public void onAnnotations(TextWatermark[] wm) {
                            // Watermarks reported by the delegate as annotations are pushed to the
                            // overlay.
                            watermarkView.setWms(wm);
                        }
                    }, null);
        }
        listener.onInitializationSuccess(this, player, false);
    }

    @Override
    public void onDestroyView() {
        if (player != null) player.release();
        // Nulled so that the next initialize builds a fresh delegate for the new view.
        player = null;
        watermarkView.clear();
        super.onDestroyView();
    }
}
