/*
 * Binds MediaPlayFragment's views from a layout root and wires their clicks. The constructor looks
 * up each required view by id, casts it into the target's field, and gives each clickable view a
 * debounced listener that forwards to backToParentTapped or onNewclick. The clickable views are
 * also kept in this object's own fields, so unbind can detach their listeners after it nulls the
 * target's fields. unbind clears everything and then drops the target, so a second call throws.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

public class MediaPlayFragment_ViewBinding<T extends MediaPlayFragment> implements Unbinder {
    protected T target;
    /**
     * Each view* field keeps one clickable view, so unbind can still reach it to remove its
     * listener after the target's matching field is null.
     */
    private View viewBtnBackToParent;
    private View viewBtnBackToParent1;
    private View viewTvSpeedPlay;
    private View viewLlExercise;
    private View viewImgRebroadcast;
    private View viewImgShare;
    private View viewLlAssess;

    @UiThread
    public MediaPlayFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from source. The description string names
        // the field and method to report in that error.
        View view = Utils.findRequiredView(source, R.id.btn_back_to_parent, "field 'btnBackToParent' and method 'backToParentTapped'");
        target.btnBackToParent = Utils.castView(view, R.id.btn_back_to_parent, "field 'btnBackToParent'", ImageView.class);
        viewBtnBackToParent = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first one, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backToParentTapped(p0);
            }
        });
        // Views without a click handler go through findRequiredViewAsType, which finds and casts
        // in one step and keeps no reference here.
        target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
        target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
        // Both back buttons go to the same backToParentTapped, which receives the view that was
        // tapped.
        view = Utils.findRequiredView(source, R.id.btn_back_to_parent1, "field 'btnBackToParent1' and method 'backToParentTapped'");
        target.btnBackToParent1 = Utils.castView(view, R.id.btn_back_to_parent1, "field 'btnBackToParent1'", ImageView.class);
        viewBtnBackToParent1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backToParentTapped(p0);
            }
        });
        target.tvPlayerFastForwardAndRewind = Utils.findRequiredViewAsType(source, R.id.player_Fast_forward_and_rewind, "field 'tvPlayerFastForwardAndRewind'", TextView.class);
        // Five views (speed, exercise, rebroadcast, share, assess) share onNewclick, which has to
        // tell them apart by the view it is passed.
        view = Utils.findRequiredView(source, R.id.tv_speed_play, "field 'tvSpeedPlay' and method 'onNewclick'");
        target.tvSpeedPlay = Utils.castView(view, R.id.tv_speed_play, "field 'tvSpeedPlay'", TextView.class);
        viewTvSpeedPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewclick(p0);
            }
        });
        target.countDownView = Utils.findRequiredViewAsType(source, R.id.play_complete, "field 'countDownView'", CountDownView.class);
        view = Utils.findRequiredView(source, R.id.ll_exercise, "field 'llExercise' and method 'onNewclick'");
        target.llExercise = Utils.castView(view, R.id.ll_exercise, "field 'llExercise'", LinearLayout.class);
        viewLlExercise = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewclick(p0);
            }
        });
        target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_rebroadcast, "field 'imgRebroadcast' and method 'onNewclick'");
        target.imgRebroadcast = Utils.castView(view, R.id.img_rebroadcast, "field 'imgRebroadcast'", ImageView.class);
        viewImgRebroadcast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onNewclick'");
        target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
        viewImgShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_assess, "field 'llAssess' and method 'onNewclick'");
        target.llAssess = Utils.castView(view, R.id.ll_assess, "field 'llAssess'", LinearLayout.class);
        viewLlAssess = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewclick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws here
        // before touching the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnBackToParent = null;
        target.tvVideoDuration = null;
        target.tvVideoTitle = null;
        target.btnBackToParent1 = null;
        target.tvPlayerFastForwardAndRewind = null;
        target.tvSpeedPlay = null;
        target.countDownView = null;
        target.llExercise = null;
        target.llNext = null;
        target.imgRebroadcast = null;
        target.imgShare = null;
        target.llAssess = null;

        // Listeners are removed through the views kept in this object, because the target's fields
        // were already set to null above.
        viewBtnBackToParent.setOnClickListener(null);
        viewBtnBackToParent = null;
        viewBtnBackToParent1.setOnClickListener(null);
        viewBtnBackToParent1 = null;
        viewTvSpeedPlay.setOnClickListener(null);
        viewTvSpeedPlay = null;
        viewLlExercise.setOnClickListener(null);
        viewLlExercise = null;
        viewImgRebroadcast.setOnClickListener(null);
        viewImgRebroadcast = null;
        viewImgShare.setOnClickListener(null);
        viewImgShare = null;
        viewLlAssess.setOnClickListener(null);
        viewLlAssess = null;

        // Clearing target last makes any later unbind call fail the check at the top.
        this.target = null;
    }
}
