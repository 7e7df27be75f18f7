package com.telbevo.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A bar of progress: the part of the width given by current / max is filled.
 */
public class LabProgressLayout extends View {

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maxProgress = 100;
    private int currentProgress;

    public LabProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0xFFE0E0E0);
        bar.setColor(0xFF5AADF8);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        // A max of 0 or less leaves the bar empty; progress past max fills it.
        float part = maxProgress <= 0 ? 0 : Math.min(1f, (float) currentProgress / maxProgress);
        canvas.drawRect(0, 0, getWidth() * part, getHeight(), bar);
    }
}
