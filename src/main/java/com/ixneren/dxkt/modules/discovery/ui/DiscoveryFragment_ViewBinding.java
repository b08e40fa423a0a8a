/*
 * Connects a DiscoveryFragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's field, and attaches a click listener that forwards to the
 * fragment's handler. The clickable views are also kept in private fields so that unbind can
 * detach their listeners later. unbind clears the fragment's view fields, removes every listener
 * and drops the target, and a second call throws IllegalStateException. Clicks pass through
 * DebouncingOnClickListener, which ignores further clicks that come in quick succession.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

public class DiscoveryFragment_ViewBinding<T extends DiscoveryFragment> implements Unbinder {
    /**
     * Becomes null after unbind, and unbind checks it to reject a repeated call.
     */
    protected T target;

    private View viewZhishiku;
    private View viewWeishijuan;
    private View viewDancixian;
    private View viewEntranceExam;
    private View viewQuestionsBank;
    private View viewSchoolAssess;

    @UiThread
    public DiscoveryFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting the description text, when the id is missing from the
        // layout; castView throws when the view is not a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_zhishiku, "field 'rlZhishiku' and method 'onclick'");
        target.rlZhishiku = Utils.castView(view, R.id.rl_zhishiku, "field 'rlZhishiku'", RelativeLayout.class);
        viewZhishiku = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_weishijuan, "field 'rlWeishijuan' and method 'onclick'");
        target.rlWeishijuan = Utils.castView(view, R.id.rl_weishijuan, "field 'rlWeishijuan'", RelativeLayout.class);
        viewWeishijuan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_dancixian, "field 'rlDancixian' and method 'onclick'");
        target.rlDancixian = Utils.castView(view, R.id.rl_dancixian, "field 'rlDancixian'", RelativeLayout.class);
        viewDancixian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // This tile calls onclickExam, not the shared onclick handler.
        view = Utils.findRequiredView(source, R.id.rl_entrance_exam, "field 'rlEntranceExam' and method 'onclickExam'");
        target.rlEntranceExam = Utils.castView(view, R.id.rl_entrance_exam, "field 'rlEntranceExam'", RelativeLayout.class);
        viewEntranceExam = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickExam(p0);
            }
        });
        // The question bank tile goes to onViewClick.
        view = Utils.findRequiredView(source, R.id.rl_questions_bank, "field 'rlQuestionsBank' and method 'onViewClick'");
        target.rlQuestionsBank = Utils.castView(view, R.id.rl_questions_bank, "field 'rlQuestionsBank'", RelativeLayout.class);
        viewQuestionsBank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Text-only binding: it has no listener, so no view is kept for unbind.
        target.tvEntranceExam = Utils.findRequiredViewAsType(source, R.id.tv_entrance_exam, "field 'tvEntranceExam'", TextView.class);
        // The school-assess tile has no field in the fragment; the view is kept here only so that
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.rl_school_assess, "method 'onclick'");
        viewSchoolAssess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind again after the bindings are cleared fails here before anything else
        // changes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rlZhishiku = null;
        target.rlWeishijuan = null;
        target.rlDancixian = null;
        target.rlEntranceExam = null;
        target.rlQuestionsBank = null;
        target.tvEntranceExam = null;

        // Each listener holds the target fragment, so detaching it before dropping the view lets
        // the fragment be released.
        viewZhishiku.setOnClickListener(null);
        viewZhishiku = null;
        viewWeishijuan.setOnClickListener(null);
        viewWeishijuan = null;
        viewDancixian.setOnClickListener(null);
        viewDancixian = null;
        viewEntranceExam.setOnClickListener(null);
        viewEntranceExam = null;
        viewQuestionsBank.setOnClickListener(null);
        viewQuestionsBank = null;
        viewSchoolAssess.setOnClickListener(null);
        viewSchoolAssess = null;
        this.target = null;
    }
}
