/*
 * Frame layout that reshapes itself toward an aspect ratio according to an integer resize mode.
 * FrameLayout measures first. Unless the mode is 3, no ratio is set, or the result is within 1% of
 * the ratio, new sizes are picked by mode. Both sides are then re-measured as EXACTLY, whatever
 * the parent's spec modes were.
 */
package com.ralronia.aegis.player.dash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class ResizeModeFrameLayout extends FrameLayout {

    private static final String TAG = "ARFL";

    /**
     * 0 falls to the default branch, which shrinks one side to fit. Modes 1, 2 and 4 have their
     * own branches, and 3 turns adjustment off.
     */
    private int resizeMode = 0;
    private float aspectRatio;

    public ResizeModeFrameLayout(Context context) {
        this(context, null);
    }

    public ResizeModeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getResizeMode() {
        return resizeMode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String specs = MeasureSpec.toString(widthMeasureSpec).replace("MeasureSpec: ", "")
                + " x " + MeasureSpec.toString(heightMeasureSpec).replace("MeasureSpec: ", "");
        VdoUtils.logDebug(TAG, "provided: " + specs);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // mode 3 keeps the provided measures
        if (resizeMode == 3 || aspectRatio <= 0) {
            return;
        }

        // super.onMeasure has updated Width, Height
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        float measureRatio = (float) measuredWidth / measuredHeight;
        // Positive when the wanted ratio is wider than the measured box. For example, ratio 2 on
        // 1000 x 1000 gives a diff of 1.
        final float diff = aspectRatio / measureRatio - 1;
        if (Math.abs(diff) <= 0.01f) {
            VdoUtils.logDebug(TAG, "skip measure");
            return;
        }

        switch (resizeMode) {
            // Grows a side instead of shrinking one. With that diff of 1, 1000 x 1000 becomes 2000
            // x 1000, so the result can exceed the measured space.
            case 4:
                if (diff > 0) { // bitmap ratio greater, widen to fill
                    measuredWidth = (int) (measuredHeight * aspectRatio);
                } else {
                    measuredHeight = (int) (measuredWidth / aspectRatio);
                }
                break;
            // Mode 1 always derives height from width and mode 2 always derives width from height,
            // whichever way diff points.
            case 1:
                measuredHeight = (int) (measuredWidth / aspectRatio);
                break;
            case 2:
                measuredWidth = (int) (measuredHeight * aspectRatio);
                break;
            // Shrinks the side too large for the ratio, so 1000 x 1000 at ratio 2 becomes 1000 x
            // 500. Any mode number not listed lands here.
            default:
                if (diff > 0) { // bitmap ratio greater, limit height
                    measuredHeight = (int) (measuredWidth / aspectRatio);
                } else {
                    measuredWidth = (int) (measuredHeight * aspectRatio);
                }
                break;
        }

        VdoUtils.logDebug(TAG, "final " + measuredWidth + " x " + measuredHeight);
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float ratio) {
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public void setResizeMode(int mode) {
        if (resizeMode != mode) {
            resizeMode = mode;
            requestLayout();
        }
    }

}
