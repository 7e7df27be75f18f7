/*
 * Immutable settings for one text watermark, with alpha stored on a 0–255 scale.
 */
package com.ralronia.aegis.player.dash;

public class TextWatermark {
    final String text;
    final int color;
    final int alpha;
    final int size;
    final int interval;

    public TextWatermark(String text, int color, double alpha, int size, int interval) {
        this.text = text;
        this.color = color;
        // Values outside 0..1, and NaN, give full opacity 255; otherwise 0.5 becomes (int) 127.5 =
        // 127.
        if (!(alpha >= 0 && alpha <= 1.0)) {
            alpha = 255;
        } else {
            alpha = (int) (255 * alpha);
        }
        this.alpha = (int) alpha;
        this.size = size;
        this.interval = interval;
    }
}
