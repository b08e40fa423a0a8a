/*
 * Full-screen, focusable popup that lists a course's chapters and sections through CatalogAdapter,
 * which CourseVideoCourseDetailActivity also uses. setData sets the title, hands the chapters to
 * the adapter and expands them all. notifyData copies each section's download status from DataSet
 * into its bean, so every row's state text reflects downloads. A row tap closes the popup first,
 * then passes the group and child indices to the registered listener.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.example.ixneren.R;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.mbachina.version.bean.SectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The course catalog (chapters and their sections) dropped down under the player.
 */
public class SectionCatalogPopup extends PopupWindow {
    private final TextView tvTitle;
    private final ExpandableListView listView;
    private final CatalogAdapter adapter = new CatalogAdapter();
    /**
     * May stay null, in which case a row tap only closes the popup.
     */
    private OnChildClickListener onChildClickListener;

    public interface OnChildClickListener {
        void onChildClick(int groupPosition, int childPosition);
    }

    public SectionCatalogPopup(Context context, Handler handler) {
        // Sized to match the parent and created focusable, so the popup takes key focus, including
        // the back key, while it is shown.
        super(LayoutInflater.from(context).inflate(R.layout.popup_section_catalog, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        tvTitle = getContentView().findViewById(R.id.tv_catalog_title);
        listView = getContentView().findViewById(R.id.elv_catalog);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            // Dismissing first means the listener runs with the popup already closed.
            dismiss();
            if (onChildClickListener != null) {
                onChildClickListener.onChildClick(groupPosition, childPosition);
            }
            // Returning true marks the click as handled, so the list does no default child-click
            // handling.
            return true;
        });
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        onChildClickListener = listener;
    }

    /**
     * Each call replaces the title and the whole chapter list, then expands every chapter.
     */
    public void setData(SectionBean sectionBean, String title) {
        tvTitle.setText(title);
        adapter.setDirs(sectionBean.getData().getDir());
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        // Runs the download pass right away, so the first drawing of the rows already shows
        // download state.
        notifyData();
    }

    /** Reads each section's download status from DataSet and redraws the list. */
    public void notifyData() {
        for (SectionBean.DataBean.DirBean dir : adapter.dirs) {
            for (SectionBean.DataBean.DirBean.JielistBean jie : dir.getJielist()) {
                // Sections without a DataSet entry keep whatever status they already had.
                if (DataSet.hasDownloadInfo(jie.getVideo_id())) {
                    jie.setStatus(DataSet.getDownloadInfo(jie.getVideo_id()).getStatus());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** Chapters as groups, "chapter.section title" and the section's state as children. */
    static class CatalogAdapter extends BaseExpandableListAdapter {
        /**
         * Starts as an empty list so the counts are 0 before setDirs; setDirs stores the given
         * list itself.
         */
        List<SectionBean.DataBean.DirBean> dirs = new ArrayList<>();

        void setDirs(List<SectionBean.DataBean.DirBean> dirs) {
            this.dirs = dirs;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return dirs.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return dirs.get(groupPosition).getJielist().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return dirs.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return dirs.get(groupPosition).getJielist().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses convertView when the list offers one and inflates the platform's one-line
            // item only otherwise.
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            ((TextView) view.findViewById(android.R.id.text1)).setText(dirs.get(groupPosition).getTitle());
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_expandable_list_item_2, parent, false);
            SectionBean.DataBean.DirBean.JielistBean jie = dirs.get(groupPosition).getJielist().get(childPosition);
            ((TextView) view.findViewById(android.R.id.text1)).setText((groupPosition + 1) + "." + (childPosition + 1) + " " + jie.getVideo_title());
            // Base text is the not-bought label when isBuy isn't 1, the expired label for a bought
            // but expired section, and empty for a playable one. A download, pause or finish
            // status then overrides it: an unbought section whose status is FINISH shows the
            // downloaded label. Any other status keeps the purchase text.
            String state = jie.getIsBuy() != 1 ? "未购买" : jie.isExpire() ? "已过期" : "";
            switch (jie.getStatus()) {
                case Downloader.DOWNLOAD:
                    state = "下载中";
                    break;
                case Downloader.PAUSE:
                    state = "已暂停";
                    break;
                case Downloader.FINISH:
                    state = "已下载";
                    break;
            }
            ((TextView) view.findViewById(android.R.id.text2)).setText(state);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every section is selectable, unbought or expired ones included, so the click
            // handlers above make the purchase decisions.
            return true;
        }
    }
}
