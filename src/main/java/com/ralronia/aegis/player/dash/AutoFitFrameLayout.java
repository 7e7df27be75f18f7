/*
 * Sizes a frame layout to match a width-to-height ratio set through setAspectRatio. It changes
 * only dimensions that the parent did not fix exactly. FrameLayout measures first. If a ratio is
 * set and the result is off by more than 1%, one side is recomputed and both sides are re-measured
 * as EXACTLY.
 */
package com.ralronia.aegis.player.dash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFitFrameLayout extends FrameLayout {

    private static final String TAG = "AutoSFL";

    /**
     * Width divided by height. It starts at 0, and any value of 0 or below leaves FrameLayout's
     * own measurement untouched.
     */
    private float aspectRatio;

    public AutoFitFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        String specs = MeasureSpec.toString(widthMeasureSpec).replace("MeasureSpec: ", "")
                + " x " + MeasureSpec.toString(heightMeasureSpec).replace("MeasureSpec: ", "");
        VdoUtils.logDebug(TAG, "provided: " + specs);
        // Runs first so that getMeasuredWidth and getMeasuredHeight hold the sizes that the ratio
        // is checked against and derived from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio <= 0) {
            return;
        }

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = getMeasuredWidth();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = getMeasuredHeight();

        VdoUtils.logDebug(TAG, "measured: " + widthSize + " x " + heightSize);


        float measureRatio = (float) widthSize / heightSize;
        // Relative gap between the wanted and measured ratios. For example, 1.78 over 1.77 gives
        // about 0.006, which is within 1%, so there is no second pass.
        final float diff = aspectRatio / measureRatio - 1;
        if (Math.abs(diff) <= 0.01f) {
            VdoUtils.logDebug(TAG, "skip measure");
            return;
        }

        // If both modes are EXACTLY, the sizes stay as they are. Otherwise a free side follows the
        // fixed one. With neither side fixed, the side too large for the ratio shrinks, so 1000 x
        // 1000 at ratio 2 becomes 1000 x 500.
        if (widthMode != MeasureSpec.EXACTLY || heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.EXACTLY) {
                widthSize = (int) (heightSize * aspectRatio);
            } else if (widthMode == MeasureSpec.EXACTLY) {
                heightSize = (int) (widthSize / aspectRatio);
            } else {
                if (widthSize > heightSize * aspectRatio) {
                    widthSize = (int) (heightSize * aspectRatio); // smaller width
                } else {
                    heightSize = (int) (widthSize / aspectRatio); // smaller height
                }
            }
        }
        VdoUtils.logDebug(TAG, "final " + widthSize + " x " + heightSize);
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));

    }

    /**
     * Equal values skip requestLayout, so repeating the same ratio causes no relayout.
     */
    public void setAspectRatio(float ratio) {
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

}
