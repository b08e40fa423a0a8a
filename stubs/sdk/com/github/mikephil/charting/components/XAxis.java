// Stand-in for MPAndroidChart's XAxis: the horizontal axis at the top or bottom of the content area.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxis extends AxisBase {
    /**
     * Only TOP and BOTTOM exist here; MPAndroidChart's XAxisPosition also has BOTH_SIDED,
     * TOP_INSIDE and BOTTOM_INSIDE.
     */
    public enum XAxisPosition {TOP, BOTTOM}

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition pos) {
        position = pos;
    }

    public boolean isBottom() {
        return position == XAxisPosition.BOTTOM;
    }

    public void draw(Canvas canvas, ViewPortHandler vp) {
        if (!enabled) return;
        RectF c = vp.getContentRect();
        float d = vp.density, lineY = isBottom() ? c.bottom : c.top;
        if (drawAxisLine) canvas.drawLine(c.left, lineY, c.right, lineY, linePaint(axisLineColor, axisLineWidth, d));
        Paint text = textPaint(d);
        text.setTextAlign(Paint.Align.CENTER);
        float step = Math.max(1, (float) Math.ceil((vp.getXMax() - vp.getXMin()) / labelCount));
        for (float x = (float) Math.ceil(vp.getXMin()); x <= vp.getXMax(); x += step) {
            float px = vp.pixelX(x);
            if (drawGridLines) canvas.drawLine(px, c.top, px, c.bottom, linePaint(Color.LTGRAY, 1, d));
            if (drawLabels) {
                canvas.drawText(label(x), px, isBottom() ? c.bottom + (textSize + 4) * d : c.top - 4 * d, text);
            }
        }
    }
}
