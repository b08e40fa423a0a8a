// Stand-in for MPAndroidChart's AxisBase: axis line, grid lines, labels and the label texts.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true, drawLabels = true, drawAxisLine = true, customMinimum;
    protected int axisLineColor = Color.GRAY, labelCount = 6;
    protected float axisLineWidth = 1f, axisMinimum;
    protected IAxisValueFormatter formatter;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setAxisLineWidth(float width) {
        axisLineWidth = width;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(1, count);
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        formatter = f;
    }

    public void setAxisMinimum(float min) {
        customMinimum = true;
        axisMinimum = min;
    }

    public boolean hasAxisMinimum() {
        return customMinimum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public boolean drawsLabels() {
        return enabled && drawLabels;
    }

    /**
     * Without a formatter, whole values print as integers and others as Java's float text, where
     * the library falls back to a formatter with computed decimals.
     */
    protected String label(float value) {
        return formatter != null ? formatter.getFormattedValue(value, this)
                : value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    protected Paint linePaint(int color, float width, float density) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStrokeWidth(width * density);
        return p;
    }
}
