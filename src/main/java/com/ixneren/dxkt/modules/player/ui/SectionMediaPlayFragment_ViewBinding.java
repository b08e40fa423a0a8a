/*
 * Binds a SectionMediaPlayFragment's view fields to views found in an inflated layout and attaches
 * debounced click handlers, under ButterKnife's Unbinder contract. The constructor looks up each
 * required view by id and writes it into the target's fields. It keeps its own reference to each
 * clickable view so the listener can be removed later. Five clickable views route to the
 * fragment's onNewclick and one routes to backToParentTapped. unbind nulls the target's fields,
 * detaches the listeners and clears target, so a second call throws.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

public class SectionMediaPlayFragment_ViewBinding<T extends SectionMediaPlayFragment> implements Unbinder {
    /**
     * The fragment receiving the bindings; it is null after unbind, which is how a repeated unbind
     * is detected.
     */
    protected T target;
    /**
     * These views are kept only so unbind can detach their listeners; btnBackToParentView has no
     * matching field in the target.
     */
    private View llAssessView;
    private View llExerciseView;
    private View llNextView;
    private View tvSpeedPlayView;
    private View imgRebroadcastView;
    private View btnBackToParentView;

    /**
     * Each listener holds the fragment and forwards the clicked view; DebouncingOnClickListener
     * filters rapid repeat clicks before doClick runs.
     */
    class SpeedPlayClickListener extends DebouncingOnClickListener {
        final SectionMediaPlayFragment fragment;

        SpeedPlayClickListener(SectionMediaPlayFragment sectionMediaPlayFragment) {
            this.fragment = sectionMediaPlayFragment;
        }

        @Override
        public void doClick(View p0) {
            // The same onNewclick serves five views, and passing p0 lets it tell which one was
            // clicked.
            this.fragment.onNewclick(p0);
        }
    }

    class ExerciseClickListener extends DebouncingOnClickListener {
        final SectionMediaPlayFragment fragment;

        ExerciseClickListener(SectionMediaPlayFragment sectionMediaPlayFragment) {
            this.fragment = sectionMediaPlayFragment;
        }

        @Override
        public void doClick(View p0) {
            this.fragment.onNewclick(p0);
        }
    }

    class NextClickListener extends DebouncingOnClickListener {
        final SectionMediaPlayFragment fragment;

        NextClickListener(SectionMediaPlayFragment sectionMediaPlayFragment) {
            this.fragment = sectionMediaPlayFragment;
        }

        @Override
        public void doClick(View p0) {
            this.fragment.onNewclick(p0);
        }
    }

    class RebroadcastClickListener extends DebouncingOnClickListener {
        final SectionMediaPlayFragment fragment;

        RebroadcastClickListener(SectionMediaPlayFragment sectionMediaPlayFragment) {
            this.fragment = sectionMediaPlayFragment;
        }

        @Override
        public void doClick(View p0) {
            this.fragment.onNewclick(p0);
        }
    }

    class AssessClickListener extends DebouncingOnClickListener {
        final SectionMediaPlayFragment fragment;

        AssessClickListener(SectionMediaPlayFragment sectionMediaPlayFragment) {
            this.fragment = sectionMediaPlayFragment;
        }

        @Override
        public void doClick(View p0) {
            this.fragment.onNewclick(p0);
        }
    }

    class BackToParentClickListener extends DebouncingOnClickListener {
        final SectionMediaPlayFragment fragment;

        BackToParentClickListener(SectionMediaPlayFragment sectionMediaPlayFragment) {
            this.fragment = sectionMediaPlayFragment;
        }

        @Override
        public void doClick(View p0) {
            // Only this listener targets backToParentTapped.
            this.fragment.backToParentTapped(p0);
        }
    }

    /**
     * Must run on the UI thread; each required lookup fails if its id is absent from source or the
     * view has the wrong type.
     */
    @UiThread
    public SectionMediaPlayFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        target.tvPlayerFastForwardAndRewind = Utils.findRequiredViewAsType(source, R.id.player_Fast_forward_and_rewind, "field 'tvPlayerFastForwardAndRewind'", TextView.class);
        // Looked up as a plain View first because the same view is both cast into tvSpeedPlay and
        // given a listener; the string names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.tv_speed_play, "field 'tvSpeedPlay' and method 'onNewclick'");
        target.tvSpeedPlay = Utils.castView(view, R.id.tv_speed_play, "field 'tvSpeedPlay'", TextView.class);
        this.tvSpeedPlayView = view;
        view.setOnClickListener(new SpeedPlayClickListener(target));
        // countDownView has no click handler, so a single typed lookup suffices.
        target.countDownView = Utils.findRequiredViewAsType(source, R.id.play_complete, "field 'countDownView'", CountDownView.class);
        // The local view is reused; its previous value is already saved in a field, so overwriting
        // it loses nothing.
        view = Utils.findRequiredView(source, R.id.ll_exercise, "field 'llExercise' and method 'onNewclick'");
        target.llExercise = Utils.castView(view, R.id.ll_exercise, "field 'llExercise'", LinearLayout.class);
        this.llExerciseView = view;
        view.setOnClickListener(new ExerciseClickListener(target));
        view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onNewclick'");
        target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
        this.llNextView = view;
        view.setOnClickListener(new NextClickListener(target));
        view = Utils.findRequiredView(source, R.id.img_rebroadcast, "field 'imgRebroadcast' and method 'onNewclick'");
        target.imgRebroadcast = Utils.castView(view, R.id.img_rebroadcast, "field 'imgRebroadcast'", ImageView.class);
        this.imgRebroadcastView = view;
        view.setOnClickListener(new RebroadcastClickListener(target));
        view = Utils.findRequiredView(source, R.id.ll_assess, "field 'llAssess' and method 'onNewclick'");
        target.llAssess = Utils.castView(view, R.id.ll_assess, "field 'llAssess'", LinearLayout.class);
        this.llAssessView = view;
        view.setOnClickListener(new AssessClickListener(target));
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
        // This button is not stored in the target, so it needs no cast and is kept only for
        // unbind.
        view = Utils.findRequiredView(source, R.id.btn_back_to_parent, "method 'backToParentTapped'");
        this.btnBackToParentView = view;
        view.setOnClickListener(new BackToParentClickListener(target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // After a prior unbind, target is null and this call throws.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears the fragment's view references so it no longer keeps the old views reachable.
        target.tvVideoDuration = null;
        target.tvVideoTitle = null;
        target.tvPlayerFastForwardAndRewind = null;
        target.tvSpeedPlay = null;
        target.countDownView = null;
        target.llExercise = null;
        target.llNext = null;
        target.imgRebroadcast = null;
        target.llAssess = null;
        target.progressBar = null;
        // Each listener holds the fragment, so it is detached before the reference is dropped;
        // otherwise the view would keep the fragment reachable.
        this.tvSpeedPlayView.setOnClickListener(null);
        this.tvSpeedPlayView = null;
        this.llExerciseView.setOnClickListener(null);
        this.llExerciseView = null;
        this.llNextView.setOnClickListener(null);
        this.llNextView = null;
        this.imgRebroadcastView.setOnClickListener(null);
        this.imgRebroadcastView = null;
        this.llAssessView.setOnClickListener(null);
        this.llAssessView = null;
        this.btnBackToParentView.setOnClickListener(null);
        this.btnBackToParentView = null;
        // Cleared last, so a second unbind fails at the null check.
        this.target = null;
    }
}
