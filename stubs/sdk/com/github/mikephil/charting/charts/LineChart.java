// Stand-in for MPAndroidChart's LineChart: a View that draws its LineData's lines, axes, description and legend.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Redraws everything on each frame, recomputing the ranges from all entries; zoom, drag, highlight
 * and markers are not supported, unlike MPAndroidChart.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(true), axisRight = new YAxis(false);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private boolean drawBorders;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private float phaseY = 1f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /**
     * Only sets clickable; there are no touch gestures to enable.
     */
    public void setTouchEnabled(boolean enabled) {
        setClickable(enabled);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /**
     * Animates only the Y phase, over the longer of the two durations, while the library animates
     * X and Y separately.
     */
    public void animateXY(int durationX, int durationY) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(Math.max(durationX, durationY));
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float d = getResources().getDisplayMetrics().density;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (Entry e : set.getEntries()) {
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(noDataTextColor);
            p.setTextSize(12 * d);
            p.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, p);
            return;
        }
        // The Y range runs from the data minimum, or the left axis minimum if set, to the data
        // maximum, with no top spacing as the library adds.
        if (axisLeft.hasAxisMinimum()) yMin = axisLeft.getAxisMinimum();
        if (yMax <= yMin) yMax = yMin + 1;
        if (xMax <= xMin) xMax = xMin + 1;
        float pad = 16 * d;
        RectF content = new RectF(getPaddingLeft() + pad, getPaddingTop() + pad,
                getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad);
        if (xAxis.drawsLabels()) {
            if (xAxis.isBottom()) content.bottom -= 16 * d;
            else content.top += 16 * d;
        }
        ViewPortHandler vp = new ViewPortHandler(content, xMin, xMax, yMin, yMax, phaseY, d);
        if (drawBorders) {
            Paint border = new Paint();
            border.setStyle(Paint.Style.STROKE);
            border.setColor(Color.BLACK);
            canvas.drawRect(content, border);
        }
        axisLeft.draw(canvas, vp);
        axisRight.draw(canvas, vp);
        xAxis.draw(canvas, vp);
        for (int i = 0; i < data.getDataSets().size(); i++) {
            data.getDataSets().get(i).draw(canvas, vp, i);
        }
        description.draw(canvas, getWidth() - getPaddingRight() - 4 * d, getHeight() - getPaddingBottom() - 4 * d, d);
        legend.draw(canvas, data, getPaddingLeft() + 4 * d, getHeight() - getPaddingBottom() - 4 * d, d);
    }
}
