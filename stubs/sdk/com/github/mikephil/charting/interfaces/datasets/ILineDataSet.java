// Stand-in for MPAndroidChart's ILineDataSet: one line of a LineData.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    String getLabel();

    int getColor();

    void draw(Canvas canvas, ViewPortHandler vp, int index);
}
