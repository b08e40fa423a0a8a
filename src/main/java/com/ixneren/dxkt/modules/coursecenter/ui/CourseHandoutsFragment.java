/*
 * Handouts tab that inflates the shared course-tab layout and fills only its empty-state text. The
 * section id comes from the constructor and is replaced by onRefresh, which leaves the inflated
 * view unchanged.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ixneren.R;

/**
 * The section's handouts tab. The server offers no handouts, so it shows the empty state.
 */
@SuppressLint("ValidFragment")
public class CourseHandoutsFragment extends Fragment {
    private String sectionId;

    /**
     * Arguments come through a constructor rather than a Bundle, which is what the ValidFragment
     * suppression on the class covers.
     */
    public CourseHandoutsFragment(String sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_tab, container, false);
        ((TextView) view.findViewById(R.id.tv_tab_empty)).setText("暂无资料");
        return view;
    }

    /**
     * Only records the new section id; the view already shown keeps its empty-state text.
     */
    public void onRefresh(String sectionId) {
        this.sectionId = sectionId;
    }
}
