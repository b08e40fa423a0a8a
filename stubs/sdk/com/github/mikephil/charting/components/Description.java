// Stand-in for MPAndroidChart's Description: a text drawn at the chart's bottom right.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Text drawn with any alignment here ends at right; MPAndroidChart instead aligns its description
 * text about that one x.
 */
public class Description extends ComponentBase {
    private String text = "";
    private Paint.Align align = Paint.Align.RIGHT;

    public void setText(String text) {
        this.text = text;
    }

    public void setTextAlign(Paint.Align align) {
        this.align = align;
    }

    public void draw(Canvas canvas, float right, float bottom, float density) {
        if (!enabled || text == null) return;
        Paint p = textPaint(density);
        p.setTextAlign(align);
        float w = p.measureText(text);
        float x = align == Paint.Align.RIGHT ? right : align == Paint.Align.CENTER ? right - w / 2 : right - w;
        canvas.drawText(text, x, bottom, p);
    }
}
