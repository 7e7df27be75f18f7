/*
 * Switches the activity window between immersive full screen and the normal layout, and hides or
 * shows a set of companion views along with it. enterFullScreen and exitFullScreen are meant to be
 * called as a pair. Both act on the window's decor view and on every view passed to the
 * constructor. That set may be empty, and then only the system UI flags change.
 */
package com.telbevo.ui.dashboard.drawer.history.video;

import android.app.Activity;
import android.view.View;

public class FullScreenHelper {

    private Activity activity;
    private View[] views;

    public FullScreenHelper(Activity activity, View... views) {
        this.activity = activity;
        this.views = views;
    }

    private void setImmersiveFlags(View rootView) {
        rootView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    private void setStableFlags(View rootView) {
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void enterFullScreen() {
        View rootView = this.activity.getWindow().getDecorView();

        setImmersiveFlags(rootView);

        for (View view : views) {
            // GONE rather than INVISIBLE, so the views give up their layout space.
            view.setVisibility(View.GONE);
            view.invalidate();
        }
    }

    public void exitFullScreen() {
        View rootView = activity.getWindow().getDecorView();
        setStableFlags(rootView);

        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            view.invalidate();
        }
    }

}
