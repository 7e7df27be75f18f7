/*
 * A FrameLayout that fills itself with one SurfaceView child, marked secure from API 17, and lets
 * callers register SurfaceHolder callbacks on that surface.
 */
package com.ralronia.aegis.player.dash;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public final class SecureSurfaceView extends FrameLayout {

    SurfaceHolder holder;
    public SurfaceView surfaceView;

    public SecureSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecureSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only a background not already set by XML attributes or style is replaced, and it is
        // replaced with a fixed opaque colour.
        if (getBackground() == null) {
            setBackgroundColor(0xFF_00FF00);
        }
        surfaceView = new SurfaceView(context);
        // setSecure keeps the surface content out of screenshots and off non-secure displays; it
        // only exists from API 17, so older devices get an ordinary surface.
        if (Build.VERSION.SDK_INT >= 17) {
            surfaceView.setSecure(true);
        }
        FrameLayout.LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(surfaceView, params);
        holder = surfaceView.getHolder();
    }

    /**
     * Each non-null callback is added to the holder, so repeated calls stack callbacks; a null
     * callback is ignored.
     */
    public void setSurfCallback(SurfaceHolder.Callback callback) {
        if (callback != null) {
            holder.addCallback(callback);
        }
    }
}
