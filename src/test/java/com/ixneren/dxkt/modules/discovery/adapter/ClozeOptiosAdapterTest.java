/*
 * Renders three cloze options through ClozeOptiosAdapter in a measured and laid-out RecyclerView.
 * It then reads the drawable resource behind each option's background to check the marks shown
 * while answering and in analysis mode. The user's answer and the right answer are passed as
 * zero-based index strings.
 */
package com.ixneren.dxkt.modules.discovery.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.ixneren.R;
import com.ixneren.dxkt.modules.discovery.domain.ClozeOptionsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClozeOptiosAdapterTest {
    private static final int NO = R.drawable.tiku_options_no, SURE = R.drawable.tiku_options_sure, ERROR = R.drawable.tiku_options_error;

    /**
     * Every bean gets the same analysis flag, user answer and right answer. Measuring and laying
     * out at 1080x1920 is what creates the child views that getChildAt reads.
     */
    private static int[] marks(boolean analysis, String user, String right) {
        Context c = RuntimeEnvironment.getApplication();
        List<ClozeOptionsBean> list = new ArrayList<>();
        for (String o : new String[]{"A. a", "B. an", "C. the"}) list.add(new ClozeOptionsBean(o, analysis, user, right));
        RecyclerView rv = new RecyclerView(c);
        rv.setLayoutManager(new LinearLayoutManager(c));
        rv.setAdapter(new ClozeOptiosAdapter(R.layout.item_cloze_options, list));
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        int[] marks = new int[3];
        // getCreatedFromResId reports which drawable resource the background was inflated from.
        for (int i = 0; i < 3; i++) marks[i] = shadowOf(rv.getChildAt(i).findViewById(R.id.tv_option).getBackground()).getCreatedFromResId();
        return marks;
    }

    @Test
    public void answeringMarksChoiceAnalysisMarksWrongThenRight() {
        // With user "1" and right "2" while answering, only option B (index 1) is marked, as the
        // choice. In analysis with a wrong choice, B gets ERROR and C gets SURE. When the choice
        // is right, only C gets SURE.
        assertArrayEquals(new int[]{NO, SURE, NO}, marks(false, "1", "2"));
        assertArrayEquals(new int[]{NO, ERROR, SURE}, marks(true, "1", "2"));
        assertArrayEquals(new int[]{NO, NO, SURE}, marks(true, "2", "2"));
    }
}
