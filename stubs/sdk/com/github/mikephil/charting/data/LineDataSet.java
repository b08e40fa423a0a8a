// Stand-in for MPAndroidChart's LineDataSet: the entries of one line and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    /**
     * Only two modes here; MPAndroidChart's LineDataSet.Mode also has STEPPED and CUBIC_BEZIER.
     */
    public enum Mode {LINEAR, HORIZONTAL_BEZIER}

    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255), circleColor = color, valueTextColor = Color.BLACK;
    /**
     * lineWidth starts at 1 here, while MPAndroidChart's line data sets start at 2.5.
     */
    private float lineWidth = 1f, valueTextSize = 9f;
    private boolean drawValues = true, drawFilled;
    private Drawable fillDrawable;
    private Mode mode = Mode.LINEAR;
    private IValueFormatter valueFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueFormatter(IValueFormatter f) {
        valueFormatter = f;
    }

    @Override
    public void draw(Canvas canvas, ViewPortHandler vp, int index) {
        if (entries.isEmpty()) return;
        float d = vp.density;
        Path line = new Path();
        float px = 0, py = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = vp.pixelX(entries.get(i).getX()), y = vp.pixelY(entries.get(i).getY());
            if (i == 0) {
                line.moveTo(x, y);
            } else if (mode == Mode.HORIZONTAL_BEZIER) {
                float cx = (px + x) / 2;
                line.cubicTo(cx, py, cx, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            px = x;
            py = y;
        }
        RectF c = vp.getContentRect();
        if (drawFilled) {
            Path fill = new Path(line);
            fill.lineTo(px, c.bottom);
            fill.lineTo(vp.pixelX(entries.get(0).getX()), c.bottom);
            fill.close();
            if (fillDrawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                fillDrawable.setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
                fillDrawable.draw(canvas);
                canvas.restore();
            } else {
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setColor(color);
                p.setAlpha(85);
                canvas.drawPath(fill, p);
            }
        }
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(color);
        stroke.setStrokeWidth(lineWidth * d);
        canvas.drawPath(line, stroke);
        Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
        dot.setColor(circleColor);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(valueTextColor);
        text.setTextSize(valueTextSize * d);
        text.setTextAlign(Paint.Align.CENTER);
        for (Entry e : entries) {
            float x = vp.pixelX(e.getX()), y = vp.pixelY(e.getY());
            // Each point gets a plain dot of 4 dp radius; MPAndroidChart draws circles of 8 dp
            // radius with a 4 dp hole by default.
            canvas.drawCircle(x, y, 4 * d, dot);
            if (drawValues) {
                String s = valueFormatter != null ? valueFormatter.getFormattedValue(e.getY(), e, index, vp) : String.valueOf(e.getY());
                canvas.drawText(s, x, y - 6 * d, text);
            }
        }
    }
}
