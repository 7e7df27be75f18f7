/*
 * Fades a target view in and out from player state changes and explicit toggle calls. The state
 * callback records whether playback is running and whether fading is currently allowed. The
 * private fade method reads both flags, updates the shown flag, schedules or cancels the delayed
 * auto-hide Runnable on the view's Handler, and starts the alpha animation. The public toggle and
 * the auto-hide Runnable both go through that same fade method, so all paths share one set of
 * flags.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.b;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.a.d_2;

/**
 * Fades a view in and out following the player state.
 */
public final class a_2 implements d_2 {
    public static final Companion Companion = new Companion(null);
    private final View i;
    /**
     * True while the last recorded state was PLAYING. PAUSED and ENDED set it false, and any other
     * state leaves it unchanged. When it is true, a fade-in also arms the auto-hide.
     */
    private boolean b;
    /**
     * Whether the view counts as shown. It starts true and is set by every fade that passes the
     * gate, before the animation runs, so the toggle reads the target state, not the current
     * alpha.
     */
    private boolean d_4;
    /**
     * Gate for all fades. It becomes true after VIDEO_CUED, PLAYING or PAUSED and false after
     * BUFFERING or UNSTARTED. It is false before the first state event, so toggles do nothing
     * until then.
     */
    private boolean c;
    private Runnable e;
    // fade animation duration in ms
    private long g;
    // delay in ms before the view is hidden while playing
    private long h;
    private boolean f;

    public a_2(View targetView) {
        d.d.b.c_2.b(targetView, "targetView");
        this.i = targetView;
        this.d_4 = true;
        this.e = new Runnable() {
            @Override
            public void run() {
                a_2.a(a_2.this, 0.0F);
            }
        };
        this.g = 300L;
        this.h = 3000L;
    }

    private final void a(final float alpha) {
        // A fade requested while the gate is closed is dropped entirely, leaving the flags, any
        // scheduled hide and the alpha as they were.
        if ((this.c) && (!this.f)) {
            boolean bool;
            if (alpha == 0.0F) {
                bool = false;
            } else {
                bool = true;
            }
            this.d_4 = bool;
            // Only a fade-in during playback arms the auto-hide, so a(1) while playing hides the
            // view again after 3000 ms. A fade-out, or a fade-in while paused, cancels a pending
            // hide. getHandler() is null when the view is not attached, and then nothing is
            // scheduled or cancelled.
            if ((alpha == 1.0F) && (this.b)) {
                Handler handler = this.i.getHandler();
                if (handler != null) {
                    handler.postDelayed(this.e, this.h);
                }
            } else {
                Handler handler = this.i.getHandler();
                if (handler != null) {
                    handler.removeCallbacks(this.e);
                }
            }
            this.i.animate().alpha(alpha).setDuration(this.g).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    d.d.b.c_2.b(animator, "animator");
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    d.d.b.c_2.b(animator, "animator");
                    // Because of the exact 0 and 1 comparisons, only full fades touch visibility.
                    // A fade-out sets GONE once it finishes, and a fade-in sets VISIBLE at the
                    // start so the animation can be seen.
                    if (alpha == 0.0F) {
                        a_2.this.b().setVisibility(8);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    d.d.b.c_2.b(animator, "animator");
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    d.d.b.c_2.b(animator, "animator");
                    if (alpha == 1.0F) {
                        a_2.this.b().setVisibility(0);
                    }
                }
            }).start();
        }
    }

    /**
     * Records only whether playback is running; states other than PLAYING, PAUSED and ENDED keep
     * the previous value.
     */
    private final void a(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.a_2.d_2 state) {
        switch (state) {
            default:
                return;
            case ENDED:
            case PAUSED:
                b = false;
                return;
            case PLAYING:
                b = true;
                return;
        }
    }

    public static final void a(a_2 fader, float alpha) {
        fader.a(alpha);
    }

    /**
     * Toggle: fade to 0 if the view is shown, otherwise fade to 1. Ignored while the gate is
     * closed.
     */
    public final void a() {
        a(d_4 ? 0.0F : 1.0F);
    }

    @Override
    public void a(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.b_2 youTubePlayer, float value) {
        d.d.b.c_2.b(youTubePlayer, "youTubePlayer");
    }

    @Override
    public void a(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.b_2 youTubePlayer,
            com.pierfrancescosoffritti.androidyoutubeplayer.core.player.a_2.c_2 playerError) {
        d.d.b.c_2.b(youTubePlayer, "youTubePlayer");
        d.d.b.c_2.b(playerError, "error");
    }

    @Override
    public void a(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.b_2 youTubePlayer,
            com.pierfrancescosoffritti.androidyoutubeplayer.core.player.a_2.a_3 playbackQuality) {
        d.d.b.c_2.b(youTubePlayer, "youTubePlayer");
        d.d.b.c_2.b(playbackQuality, "playbackQuality");
    }

    @Override
    public void a(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.b_2 youTubePlayer,
            com.pierfrancescosoffritti.androidyoutubeplayer.core.player.a_2.b_2 playbackRate) {
        d.d.b.c_2.b(youTubePlayer, "youTubePlayer");
        d.d.b.c_2.b(playbackRate, "playbackRate");
    }

    @Override
    public void a(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.b_2 youTubePlayer) {
        d.d.b.c_2.b(youTubePlayer, "youTubePlayer");
    }

    @Override
    public void a(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.b_2 youTubePlayer,
            com.pierfrancescosoffritti.androidyoutubeplayer.core.player.a_2.d_2 playerState) {
        d.d.b.c_2.b(youTubePlayer, "youTubePlayer");
        d.d.b.c_2.b(playerState, "state");
        // The running flag is updated before the switch, so the fades below already see the new
        // state. For example, ENDED clears it, so its fade-in does not arm the auto-hide.
        a(playerState);
        switch (playerState) {
            default:
                return;

            case VIDEO_CUED:
            case PLAYING:
            case PAUSED:
                c = true;
                // These states open the gate without animating. PLAYING arms the hide after 3000
                // ms, while VIDEO_CUED and PAUSED cancel any pending hide.
                if (playerState == com.pierfrancescosoffritti.androidyoutubeplayer.core.player.a_2.d_2.PLAYING) {
                    Handler handler = i.getHandler();
                    if (handler != null) {
                        handler.postDelayed(e, h);
                    }
                    return;
                }
                Handler handler = i.getHandler();
                if (handler != null) {
                    handler.removeCallbacks(e);
                }
                return;

            case BUFFERING:
            case UNSTARTED:
                // Fades in first, while the gate may still be open from an earlier state, then
                // closes the gate so the view stays shown. If the running flag is still set, the
                // fade-in arms a hide, but that later fade-out is dropped by the closed gate.
                a(1.0F);
                c = false;
                return;

            case UNKNOWN:
            case ENDED:
                // Fades in without touching the gate.
                a(1.0F);
        }
    }

    @Override
    public void b(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.b_2 youTubePlayer, float value) {
        d.d.b.c_2.b(youTubePlayer, "youTubePlayer");
    }

    @Override
    public void a(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.b_2 youTubePlayer, String videoId) {
        d.d.b.c_2.b(youTubePlayer, "youTubePlayer");
        d.d.b.c_2.b(videoId, "videoId");
    }

    @Override
    public void c(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.b_2 youTubePlayer, float value) {
        d.d.b.c_2.b(youTubePlayer, "youTubePlayer");
    }

    public final View b() {
        return this.i;
    }

    @Override
    public void b(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.b_2 youTubePlayer) {
        d.d.b.c_2.b(youTubePlayer, "youTubePlayer");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(d.d.b.a_2 marker) {
            this();
        }
    }
}
