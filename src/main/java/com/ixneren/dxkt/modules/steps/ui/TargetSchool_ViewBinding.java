/*
 * Binds the views of a layout to fields on a TargetSchoolActivity (or subclass), and sends taps
 * from ten views to the activity's onViewClicked. Those views are the skip text, the school rows,
 * the others row and the next row. The constructor finds each view in source by id and assigns it
 * to the target. For each tappable view, it also keeps the view privately and attaches a click
 * listener. unbind reverses this: it clears the target's fields, removes the listeners it set and
 * forgets the target. It may run only once per binding; a repeat throws IllegalStateException.
 */
package com.ixneren.dxkt.modules.steps.ui;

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

/**
 * Bounded by TargetSchoolActivity because the code writes that type's fields and calls its
 * onViewClicked. Those fields must be visible to this class, so they cannot be private.
 */
public class TargetSchool_ViewBinding<T extends TargetSchoolActivity> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; that null is what the guard in unbind
   * checks.
   */
  protected T target;

  /**
   * One private field per view that received a listener; unbind uses these ten references to
   * remove the listeners without another lookup.
   */
  private View view2131558517;

  private View view2131559316;

  private View view2131559319;

  private View view2131559322;

  private View view2131559325;

  private View view2131559328;

  private View view2131559331;

  private View view2131559334;

  private View view2131559337;

  private View view2131558788;

  /**
   * Call on the UI thread once source contains the target's layout. Each lookup is required, so a
   * missing id, or a view that is not of the expected class, throws IllegalStateException with the
   * quoted description. Fields assigned before that point remain set.
   */
  @UiThread
  public TargetSchool_ViewBinding(final T target, View source) {
    this.target = target;

    // Shared scratch variable for the clickable views: each lookup lands here before it is cast,
    // stored for unbind and wired to a listener.
    View view;
    // The message names the field and the click method together, because both bindings fail if
    // this view is missing.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    // The view found above is cast to TextView; a different widget under this id makes castView
    // throw.
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    view2131558517 = view;
    // Clicks pass through DebouncingOnClickListener, which ignores extra clicks arriving before
    // the current one is handled, so a double tap gives one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All listeners here call one method with the tapped view, so that view is how the target
        // distinguishes skip, the rows and next.
        target.onViewClicked(p0);
      }
    });
    // Views with no listener use the single-step lookup that also casts, and are not kept in a
    // private field.
    target.tvBeijing1 = Utils.findRequiredViewAsType(source, R.id.tv_beijing1, "field 'tvBeijing1'", TextView.class);
    target.tvBeijing2 = Utils.findRequiredViewAsType(source, R.id.tv_beijing2, "field 'tvBeijing2'", TextView.class);
    target.ivBeijing = Utils.findRequiredViewAsType(source, R.id.iv_beijing, "field 'ivBeijing'", ImageView.class);
    // Each school row binds two text views and an image before its LinearLayout, and only the
    // LinearLayout takes clicks.
    view = Utils.findRequiredView(source, R.id.ll_beijingdaxue, "field 'llBeijingdaxue' and method 'onViewClicked'");
    target.llBeijingdaxue = Utils.castView(view, R.id.ll_beijingdaxue, "field 'llBeijingdaxue'", LinearLayout.class);
    view2131559316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQinghua1 = Utils.findRequiredViewAsType(source, R.id.tv_qinghua1, "field 'tvQinghua1'", TextView.class);
    target.tvQinghua2 = Utils.findRequiredViewAsType(source, R.id.tv_qinghua2, "field 'tvQinghua2'", TextView.class);
    target.ivQinghua = Utils.findRequiredViewAsType(source, R.id.iv_qinghua, "field 'ivQinghua'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_qinghuadaxue, "field 'llQinghuadaxue' and method 'onViewClicked'");
    target.llQinghuadaxue = Utils.castView(view, R.id.ll_qinghuadaxue, "field 'llQinghuadaxue'", LinearLayout.class);
    view2131559319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShanghaiantai1 = Utils.findRequiredViewAsType(source, R.id.tv_shanghaiantai1, "field 'tvShanghaiantai1'", TextView.class);
    target.tvShanghaiantai2 = Utils.findRequiredViewAsType(source, R.id.tv_shanghaiantai2, "field 'tvShanghaiantai2'", TextView.class);
    target.ivShanghaiantai = Utils.findRequiredViewAsType(source, R.id.iv_shanghaiantai, "field 'ivShanghaiantai'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_shanghaiantai, "field 'llShanghaiantai' and method 'onViewClicked'");
    target.llShanghaiantai = Utils.castView(view, R.id.ll_shanghaiantai, "field 'llShanghaiantai'", LinearLayout.class);
    view2131559322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhongguorenmin1 = Utils.findRequiredViewAsType(source, R.id.tv_zhongguorenmin1, "field 'tvZhongguorenmin1'", TextView.class);
    target.tvZhongguorenmin2 = Utils.findRequiredViewAsType(source, R.id.tv_zhongguorenmin2, "field 'tvZhongguorenmin2'", TextView.class);
    target.ivZhongguorenmin = Utils.findRequiredViewAsType(source, R.id.iv_zhongguorenmin, "field 'ivZhongguorenmin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhongguorenmin, "field 'llZhongguorenmin' and method 'onViewClicked'");
    target.llZhongguorenmin = Utils.castView(view, R.id.ll_zhongguorenmin, "field 'llZhongguorenmin'", LinearLayout.class);
    view2131559325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShanghaigaoji1 = Utils.findRequiredViewAsType(source, R.id.tv_shanghaigaoji1, "field 'tvShanghaigaoji1'", TextView.class);
    target.tvShanghaigaoji2 = Utils.findRequiredViewAsType(source, R.id.tv_shanghaigaoji2, "field 'tvShanghaigaoji2'", TextView.class);
    target.ivShanghaigaoji = Utils.findRequiredViewAsType(source, R.id.iv_shanghaigaoji, "field 'ivShanghaigaoji'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_shanghaigaoji, "field 'llShanghaigaoji' and method 'onViewClicked'");
    target.llShanghaigaoji = Utils.castView(view, R.id.ll_shanghaigaoji, "field 'llShanghaigaoji'", LinearLayout.class);
    view2131559328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFudandaxue1 = Utils.findRequiredViewAsType(source, R.id.tv_fudandaxue1, "field 'tvFudandaxue1'", TextView.class);
    target.tvFudandaxue2 = Utils.findRequiredViewAsType(source, R.id.tv_fudandaxue2, "field 'tvFudandaxue2'", TextView.class);
    target.ivFudandaxue = Utils.findRequiredViewAsType(source, R.id.iv_fudandaxue, "field 'ivFudandaxue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_fudandaxue, "field 'llFudandaxue' and method 'onViewClicked'");
    target.llFudandaxue = Utils.castView(view, R.id.ll_fudandaxue, "field 'llFudandaxue'", LinearLayout.class);
    view2131559331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the school rows, this row has one text view and one image.
    target.tvOthers = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tvOthers'", TextView.class);
    target.ivOthers = Utils.findRequiredViewAsType(source, R.id.iv_others, "field 'ivOthers'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_others, "field 'llOthers' and method 'onViewClicked'");
    target.llOthers = Utils.castView(view, R.id.ll_others, "field 'llOthers'", LinearLayout.class);
    view2131559334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZhongshandaxue1 = Utils.findRequiredViewAsType(source, R.id.tv_zhongshandaxue1, "field 'tvZhongshandaxue1'", TextView.class);
    target.tvZhongshandaxue2 = Utils.findRequiredViewAsType(source, R.id.tv_zhongshandaxue2, "field 'tvZhongshandaxue2'", TextView.class);
    target.ivZhongshandaxue = Utils.findRequiredViewAsType(source, R.id.iv_zhongshandaxue, "field 'ivZhongshandaxue'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhongshandaxue, "field 'llZhongshandaxue' and method 'onViewClicked'");
    target.llZhongshandaxue = Utils.castView(view, R.id.ll_zhongshandaxue, "field 'llZhongshandaxue'", LinearLayout.class);
    view2131559337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last binding; its taps go to the same onViewClicked as the rows.
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    view2131558788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Drops every reference made in the constructor so the activity no longer points at views after
   * its layout is released. A subclass overriding this must call it, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a repeat call, since target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are nulled first; listener removal follows in the next block.
    target.tvSkip = null;
    target.tvBeijing1 = null;
    target.tvBeijing2 = null;
    target.ivBeijing = null;
    target.llBeijingdaxue = null;
    target.tvQinghua1 = null;
    target.tvQinghua2 = null;
    target.ivQinghua = null;
    target.llQinghuadaxue = null;
    target.tvShanghaiantai1 = null;
    target.tvShanghaiantai2 = null;
    target.ivShanghaiantai = null;
    target.llShanghaiantai = null;
    target.tvZhongguorenmin1 = null;
    target.tvZhongguorenmin2 = null;
    target.ivZhongguorenmin = null;
    target.llZhongguorenmin = null;
    target.tvShanghaigaoji1 = null;
    target.tvShanghaigaoji2 = null;
    target.ivShanghaigaoji = null;
    target.llShanghaigaoji = null;
    target.tvFudandaxue1 = null;
    target.tvFudandaxue2 = null;
    target.ivFudandaxue = null;
    target.llFudandaxue = null;
    target.tvOthers = null;
    target.ivOthers = null;
    target.llOthers = null;
    target.tvZhongshandaxue1 = null;
    target.tvZhongshandaxue2 = null;
    target.ivZhongshandaxue = null;
    target.llZhongshandaxue = null;
    target.llNext = null;

    // The anonymous listeners each hold target, so clearing them removes the path from a view back
    // to the activity; the stored view is then dropped.
    view2131558517.setOnClickListener(null);
    view2131558517 = null;
    view2131559316.setOnClickListener(null);
    view2131559316 = null;
    view2131559319.setOnClickListener(null);
    view2131559319 = null;
    view2131559322.setOnClickListener(null);
    view2131559322 = null;
    view2131559325.setOnClickListener(null);
    view2131559325 = null;
    view2131559328.setOnClickListener(null);
    view2131559328 = null;
    view2131559331.setOnClickListener(null);
    view2131559331 = null;
    view2131559334.setOnClickListener(null);
    view2131559334 = null;
    view2131559337.setOnClickListener(null);
    view2131559337 = null;
    view2131558788.setOnClickListener(null);
    view2131558788 = null;

    // Done last so any later unbind fails at the guard above.
    this.target = null;
  }
}
