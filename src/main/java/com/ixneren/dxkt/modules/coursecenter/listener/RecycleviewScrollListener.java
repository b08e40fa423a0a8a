/*
 * Turns RecyclerView scroll deltas into callbacks for a subclass. A running scroll distance, never
 * negative, is reported through onMoved while it stays within the toolbar height. Past that
 * height, direction alone hides or shows the sort header, and a second, independent pair of
 * hide/show events follows direction everywhere. The two boolean flags make each event fire once
 * per change of state rather than on every scroll frame. Until setToolbarHeight is called the
 * threshold is 0, so any downward scroll is already past it.
 */
package com.ixneren.dxkt.modules.coursecenter.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * Reports the list's scrolled distance; past the toolbar height it hides the sort header on a
 * scroll down and shows it again on a scroll up.
 */
public abstract class RecycleviewScrollListener extends RecyclerView.OnScrollListener {
    private int distance;
    private int toolbarHeight;
    private boolean sortViewShown = true;
    private boolean controlsVisible = true;

    public RecycleviewScrollListener(Context context) {
    }

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Clamped at 0 so an upward delta larger than the total can't drive it negative: distance
        // 10 with dy -30 gives 0, not -20.
        distance = Math.max(0, distance + dy);
        // When the list can no longer scroll up it is at its real top, so the count restarts at 0
        // whatever the summed deltas said.
        if (!recyclerView.canScrollVertically(-1)) {
            distance = 0;
        }
        // Inside the toolbar band the header is forced back into view and the offset is reported;
        // beyond it, only the sign of dy decides.
        if (distance <= toolbarHeight) {
            if (!sortViewShown) {
                sortViewShown = true;
                onSortViewShow();
            }
            onMoved(distance);
        } else if (dy > 0 && sortViewShown) {
            sortViewShown = false;
            onSortViewHide();
        } else if (dy < 0 && !sortViewShown) {
            sortViewShown = true;
            onSortViewShow();
        }
        // This pair ignores distance entirely: any positive dy hides once, any negative dy shows
        // once, and dy 0 changes nothing.
        if (dy > 0 && controlsVisible) {
            controlsVisible = false;
            onHide();
        } else if (dy < 0 && !controlsVisible) {
            controlsVisible = true;
            onShow();
        }
    }

    public abstract void onMoved(int distance);

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onSortViewHide();

    public abstract void onSortViewShow();
}
