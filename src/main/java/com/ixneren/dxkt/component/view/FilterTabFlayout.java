/*
 * Horizontally scrolling row of text tabs built from a list of titles. setTitles rebuilds the row
 * and highlights the first tab. A tap recolours the tabs through setCurrentTab and then reports
 * the position to the listener. The selection exists only as a text colour; no index is stored.
 */
package com.ixneren.dxkt.component.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ixneren.R;

import java.util.Arrays;
import java.util.List;

/**
 * One row of filter tabs; a tap selects the tab and tells the listener its position.
 */
public class FilterTabFlayout extends HorizontalScrollView {
    /**
     * Sole child of the scroll view, since a HorizontalScrollView may hold only one direct child.
     */
    private final LinearLayout container;
    private OnTabSelectListener listener;

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    public FilterTabFlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        addView(container);
    }

    public void setTitles(String[] titles) {
        setTitles(Arrays.asList(titles));
    }

    public void setTitles(List<String> titles) {
        container.removeAllViews();
        // 10 dp in pixels, e.g. 30 px at density 3. Tabs get this padding at the sides and half of
        // it above and below.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(v -> {
                setCurrentTab(position);
                if (listener != null) {
                    listener.onTabSelect(position);
                }
            });
            container.addView(tab);
        }
        // The first tab is highlighted without notifying the listener.
        setCurrentTab(0);
    }

    /**
     * A position outside the range leaves every tab grey; this method never notifies the listener.
     */
    public void setCurrentTab(int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.theme : R.color.text_gray));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
