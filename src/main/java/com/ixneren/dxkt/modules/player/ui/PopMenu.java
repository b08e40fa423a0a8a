/*
 * Wraps a PopupWindow around a ListView of string items with one checked position. A click records
 * the new position, redraws the list so getView recolours the rows, notifies the listener and
 * dismisses the window; the checked position is kept between shows, so reopening highlights the
 * last choice.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ixneren.R;

/**
 * A drop-down list of choices; the checked one is drawn in the highlight colour.
 */
public class PopMenu {
    private final PopupWindow popupWindow;
    private final ArrayAdapter<String> adapter;
    private int checkedPosition;
    private OnItemClickListener listener;

    /**
     * resid is the list background, checkedPosition the row first drawn highlighted, and height
     * the fixed popup height in pixels; the width is set only when the menu is shown.
     */
    public PopMenu(final Context context, int resid, int checkedPosition, int height) {
        this.checkedPosition = checkedPosition;
        adapter = new ArrayAdapter<String>(context, R.layout.popmenu_item) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                // Every row is recoloured on each bind, since a recycled row view would otherwise
                // keep the colour of the row it last showed.
                textView.setTextColor(ContextCompat.getColor(context, position == PopMenu.this.checkedPosition ? R.color.popmenu_checked : R.color.white));
                return textView;
            }
        };
        ListView listView = new ListView(context);
        listView.setBackgroundResource(resid);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            PopMenu.this.checkedPosition = position;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.onItemClick(position);
            }
            dismiss();
        });
        // Focusable, so the window takes touches and key presses while it is open.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addItems(String[] items) {
        adapter.addAll(items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void showAsDropDown(View parent) {
        // Matches the list width to the anchor so the menu lines up under it.
        popupWindow.setWidth(parent.getWidth());
        popupWindow.showAsDropDown(parent);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
