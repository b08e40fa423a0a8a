/*
 * Q&A tab that inflates the shared course-tab layout and sets only its empty-state text. It keeps
 * a section id from the constructor, and refresh swaps that id without touching the view.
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
 * The section's Q&A tab. The server offers no questions, so it shows the empty state.
 */
@SuppressLint("ValidFragment")
public class CourseSectionQAFragment extends Fragment {
    private String sectionId;

    /**
     * Of the four constructor arguments only sectionId is stored; the ValidFragment suppression on
     * the class covers this non-default constructor.
     */
    public CourseSectionQAFragment(String sectionId, String kid, String videoTitle, String imageurl) {
        this.sectionId = sectionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_tab, container, false);
        ((TextView) view.findViewById(R.id.tv_tab_empty)).setText("暂无问答");
        return view;
    }

    /**
     * Replaces the stored id only; the view shown stays as inflated.
     */
    public void refresh(String sectionId) {
        this.sectionId = sectionId;
    }
}
