// Stand-in for MPAndroidChart's YAxis: a vertical axis at the left or right of the content area.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxis extends AxisBase {
    private final boolean left;

    /**
     * Takes a boolean for the side, where MPAndroidChart's YAxis takes an AxisDependency of LEFT
     * or RIGHT.
     */
    public YAxis(boolean left) {
        this.left = left;
    }

    public void draw(Canvas canvas, ViewPortHandler vp) {
        if (!enabled) return;
        RectF c = vp.getContentRect();
        float d = vp.density, x = left ? c.left : c.right;
        if (drawAxisLine) canvas.drawLine(x, c.top, x, c.bottom, linePaint(axisLineColor, axisLineWidth, d));
        Paint text = textPaint(d);
        text.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int i = 0; i <= labelCount; i++) {
            float v = vp.getYMin() + (vp.getYMax() - vp.getYMin()) * i / labelCount, py = vp.pixelY(v);
            if (drawGridLines) canvas.drawLine(c.left, py, c.right, py, linePaint(Color.LTGRAY, 1, d));
            if (drawLabels) canvas.drawText(label(v), left ? x - 4 * d : x + 4 * d, py, text);
        }
    }
}
