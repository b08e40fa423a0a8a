// Stand-in for MPAndroidChart's ViewPortHandler: the content area of a chart and the mapping of values to pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF content;
    private final float xMin, xMax, yMin, yMax, phaseY;
    public final float density;

    /**
     * Takes the value ranges and maps values to pixels itself; MPAndroidChart's ViewPortHandler
     * has neither and leaves that to its Transformer.
     */
    public ViewPortHandler(RectF content, float xMin, float xMax, float yMin, float yMax, float phaseY, float density) {
        this.content = content;
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
        this.phaseY = phaseY;
        this.density = density;
    }

    public RectF getContentRect() {
        return content;
    }

    public float pixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    public float pixelY(float y) {
        return content.bottom - (y - yMin) * phaseY / (yMax - yMin) * content.height();
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
