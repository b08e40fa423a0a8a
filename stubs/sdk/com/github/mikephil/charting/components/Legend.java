// Stand-in for MPAndroidChart's Legend: a colour mark and the label of each data set, at the bottom left.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class Legend extends ComponentBase {
    public void draw(Canvas canvas, LineData data, float left, float bottom, float density) {
        if (!enabled) return;
        Paint p = textPaint(density);
        float size = textSize * density, x = left;
        for (ILineDataSet set : data.getDataSets()) {
            Paint mark = new Paint();
            mark.setColor(set.getColor());
            canvas.drawRect(x, bottom - size, x + size, bottom, mark);
            canvas.drawText(set.getLabel(), x + size * 1.5f, bottom, p);
            x += size * 3 + p.measureText(set.getLabel());
        }
    }
}
