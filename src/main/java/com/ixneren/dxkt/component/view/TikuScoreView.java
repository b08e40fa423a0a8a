/*
 * Text view that draws a ring behind the number it shows. setTotalPercent sets the ring's scale
 * and redraws. setPercent sets both the shown number and the arc's share. onDraw paints a full
 * ring in color_f9, then the filled arc in color_bc, and the text last.
 */
package com.ixneren.dxkt.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.example.ixneren.R;

/**
 * The score in the middle of a ring that fills by score against the total.
 */
public class TikuScoreView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Scale of the ring; zero or less draws no filled arc.
     */
    private int total;
    private int percent;

    public TikuScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setTotalPercent(int total) {
        this.total = total;
        invalidate();
    }

    public void setPercent(int percent) {
        this.percent = percent;
        setText(String.valueOf(percent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getResources().getDimension(R.dimen.base10dp);
        paint.setStrokeWidth(w);
        // Inset by the stroke width so the stroke, which is centred on the oval's edge, stays
        // inside the view.
        oval.set(w, w, getWidth() - w, getHeight() - w);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_f9));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_bc));
        // The sweep is percent over total in degrees, capped at a full circle, so 45 of 60 gives
        // 270. The start angle -90 puts the start at the top, and the arc runs clockwise.
        canvas.drawArc(oval, -90, total <= 0 ? 0 : 360f * Math.min(percent, total) / total, false, paint);
        // super draws the text after the arcs, so the number sits above the ring.
        super.onDraw(canvas);
    }
}
