/*
 * Draws up to three text watermarks over its content and moves each to a random spot inside the
 * padding every 10000 ms. setWms copies the watermarks into fixed slots, converts their dp sizes
 * to pixels, measures the text and restarts a self-reposting task. Each run of that task picks new
 * positions and invalidates, and onDraw paints each text where it was last placed. clear cancels
 * the task and empties the slots, so a later setWms starts over.
 */
package com.ralronia.aegis.player.dash;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

public class WatermarkView extends View {

    /**
     * Re-posts itself to keep updating the view.
     */
    private Runnable repositionTask = new Runnable() {
        @Override
        public void run() {
            repositionItems();
            invalidate();
            try {
                WatermarkView.this.postDelayed(this, repositionIntervalMs);
            } catch (Exception e) {
                VdoUtils.logDebug("VO", Log.getStackTraceString(e));
            }
        }
    };

    private float dimensionPx = 0;
    /**
     * This interval is both the first delay after setWms and the gap between later repositions.
     */
    private final int repositionIntervalMs = 10000;
    /**
     * This is the number of slots. Extra watermarks passed to setWms are dropped, and missing ones
     * leave null slots.
     */
    private final int maxItems = 3;
    private boolean ready = false;
    private boolean scheduled = false;

    private WatermarkItem[] items; // watermark text items, should have length == maxItems

    public WatermarkView(Context context) {
        super(context);
        initItems();
    }

    private void initItems() {
        items = new WatermarkItem[maxItems];
        measureItems();
    }

    private void measureItems() {
        // Null slots are skipped, so calling this on a fresh or cleared array does nothing.
        // textPx, textWidth and textBottom feed the position ranges in repositionItems.
        for (WatermarkItem item : items) {
            if (item == null) {
                continue;
            }
            // measure item text width and min top, max bottom in pixels
            item.textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, item.sizeDp, getResources().getDisplayMetrics());
            VdoUtils.logDebug("VO", item.sizeDp + " -> " + item.textPx + " px");
            item.paint.setTextSize(item.textPx);
            item.paint.setColor(item.color);
            item.paint.setAlpha(item.alpha);

            item.textWidth = item.paint.measureText(item.text);

            Paint.FontMetrics fm = item.paint.getFontMetrics();
            item.textBottom = fm.bottom;
            VdoUtils.logDebug("VO", String.format(Locale.US, "tadbl [%f, %f, %f, %f, %f]",
                    fm.top, fm.ascent, fm.descent, fm.bottom, fm.leading));
        }
    }

    /**
     * Returns a value strictly between start and end when the range allows it. For example, start
     * 10 and end 110 give 11 to 109. When end - start is below 2, including negative ranges from
     * text wider than the view, it returns start + 1.
     */
    private static int randomOffset(int start, int end) {
        int range = end - start;
        if (range < 2) {
            return start + 1;
        }
        return (start + 1 + (int) (Math.random() * (range - 1)));
    }

    /** Gets called every {@link #repositionIntervalMs} milliseconds after schedulePositioning() */
    private void repositionItems() {
            // calculate the space available within padding for each text item
            int effectiveWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
            int effectiveHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
            int start = this.getPaddingLeft(); // left padding
            int top = this.getPaddingTop(); // top padding
            for (WatermarkItem item : items) {
                if (item == null) {
                    continue;
                }
                // With no padding, a width of 1000 and a textWidth of 200, left falls in 1..799,
                // so the text ends inside the view. The baseline is kept at least textPx below the
                // top and textBottom above the bottom.
                int maxStart = (int) (start + effectiveWidth - item.textWidth);
                item.left = randomOffset(start, maxStart);
                int minBase = (int) (top + item.textPx);
                int maxBase = (int) (top + effectiveHeight - item.textBottom);
                item.baseline = randomOffset(minBase, maxBase);
            }
    }

    private void schedulePositioning() {
        if (!scheduled) {
            VdoUtils.logDebug("VO", "start rand");
            try {
                // scheduled only becomes true if posting did not throw, so a failed post is
                // retried on the next call.
                postDelayed(repositionTask, repositionIntervalMs);
                scheduled = true;
            } catch (Exception e) {
                VdoUtils.logDebug("VO", Log.getStackTraceString(e));
            }
        }
    }

    private void markReady() {
        if (ready) return;
        ready = true;
    }

    public void clear() {
        VdoUtils.logDebug("VO", "cleanUp");
        removeCallbacks(repositionTask);
        // A fresh empty array drops the old items. ready and scheduled are reset so the next
        // setWms schedules a new task.
        items = new WatermarkItem[maxItems];
        ready = false;
        scheduled = false;
        invalidate();
    }

    public void setWmDimensionDp(int dimensionDp) {
        dimensionPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensionDp, getResources().getDisplayMetrics());
        VdoUtils.logDebug("VO", "dim px = " + dimensionPx);
        measureItems();
        invalidate();
    }

    public int getWmDimensionDp() {
        // Converts back to dp and rounds to nearest: 101 px at density 2 gives 50.5 + 0.5, which
        // truncates to 51.
        return (int) (dimensionPx / getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setWms(TextWatermark[] wms) {
        VdoUtils.logDebug("VO", "setting wms");
        // A null array leaves the current watermarks and schedule untouched.
        if (wms == null) return;
        for (int i = 0; i < maxItems; i++) {
            items[i] = i < wms.length ? new WatermarkItem(wms[i]) : null;
        }
        measureItems();
        ready = false;
        markReady();
        // Removing the pending task and clearing scheduled first means repeated setWms calls leave
        // only one repositioning task running.
        removeCallbacks(repositionTask);
        scheduled = false;
        schedulePositioning();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int padLeft = this.getPaddingLeft();
        int padTop = this.getPaddingTop();
        int padRight = this.getPaddingRight();
        int padBottom = this.getPaddingBottom();

        int width = this.getWidth();
        int height = this.getHeight();

        for (WatermarkItem item : items) {
            if (item == null) {
                continue;
            }
            // Until the first reposition, 10000 ms after setWms, every item is drawn at left 0,
            // baseline 0.
            canvas.drawText(item.text, item.left, item.baseline, item.paint);
        }
    }

    /**
     * Holds one watermark's text and style copied from a TextWatermark. measureItems fills the
     * pixel measurements and repositionItems fills left and baseline.
     */
    private static class WatermarkItem {
        private String text;
        private int color;
        private int alpha;
        private int sizeDp;
        private int displayTime;

        private float textPx;
        private float textBottom;
        private float textWidth;

        private int left = 0;
        private int baseline = 0;

        private TextPaint paint = new TextPaint();

        private WatermarkItem(TextWatermark tw) {
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.LEFT);
            text = tw.text;
            color = tw.color;
            alpha = tw.alpha;
            sizeDp = tw.size;
            displayTime = tw.interval;
        }
    }
}
