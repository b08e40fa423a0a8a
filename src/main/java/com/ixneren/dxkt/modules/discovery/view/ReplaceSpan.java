/*
 * Measures and paints a blank of a cloze passage, and defines the callback a tap on a blank
 * reports to; the blank's text can be changed after creation and is re-measured on every layout.
 */
package com.ixneren.dxkt.modules.discovery.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

/**
 * Draws one blank of a cloze passage: its text, underlined, with a space either side.
 */
public class ReplaceSpan extends ReplacementSpan {
    /**
     * Receives the tapped TextView, the blank's index, the span itself and the index again as the
     * current item.
     */
    public interface OnClick {
        void OnClick(TextView v, int pos, ReplaceSpan span, int currentItem);
    }

    public final int id;
    /**
     * Mutable so a chosen answer can replace it; the span must be laid out again to show the new
     * width.
     */
    public String text;
    private final int color;

    public ReplaceSpan(int id, String text, int color) {
        this.id = id;
        this.text = text;
        this.color = color;
    }

    @Override
    public int getSize(Paint paint, CharSequence s, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the text padded with one space each side, so "a" takes the width of " a ".
        return (int) paint.measureText(" " + text + " ");
    }

    @Override
    public void draw(Canvas canvas, CharSequence s, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The Paint is shared with the rest of the line, so its colour is saved here and restored
        // at the end.
        int old = paint.getColor();
        paint.setColor(color);
        canvas.drawText(" " + text + " ", x, y, paint);
        // The underline runs 4 px below the baseline across the full padded width that getSize
        // reports.
        canvas.drawLine(x, y + 4, x + getSize(paint, s, start, end, null), y + 4, paint);
        paint.setColor(old);
    }
}
