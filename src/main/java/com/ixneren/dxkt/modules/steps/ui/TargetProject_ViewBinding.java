/*
 * Looks up the views of a TargetProjectActivity's layout by id, assigns them into the activity's
 * fields, and attaches click handling through Butter Knife helpers. The skip label, the eight
 * option rows and the next row all forward taps to the activity's onViewClicked. The text and
 * image view inside each row are only assigned. unbind reverses the work by clearing the
 * activity's fields and then detaching the listeners held through this class's own view fields. It
 * may be called only once after construction.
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

public class TargetProject_ViewBinding<T extends TargetProjectActivity> implements Unbinder {
  /**
   * This null marks an unbound state; unbind tests it before doing anything.
   */
  protected T target;

  /**
   * Each of these fields holds a clickable view so its listener can be removed in unbind,
   * independent of the target's fields, which unbind clears first.
   */
  private View tvSkipView;

  private View llMBAView;

  private View llEMBAView;

  private View llMPAccView;

  private View llMPAView;

  private View llMLISView;

  private View llMTAView;

  private View llMAudView;

  private View llJingjiliankaoView;

  /**
   * Stores the next row for the same reason as the option rows: it carries a listener that unbind
   * must remove.
   */
  private View llNextView;

  @UiThread
  public TargetProject_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns the untyped view so the same reference can be cast into the target
    // and saved for later listener removal.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    // Debouncing means a second tap landing before the first is handled is ignored rather than
    // forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view passed in is the tapped view, for example the skip label here. This lets the
        // one handler distinguish the skip label from the rows.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does lookup and cast in one call, since no listener is attached and
    // no separate reference is needed.
    target.tvMBA = Utils.findRequiredViewAsType(source, R.id.tv_MBA, "field 'tvMBA'", TextView.class);
    target.ivMBA = Utils.findRequiredViewAsType(source, R.id.iv_MBA, "field 'ivMBA'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MBA, "field 'llMBA' and method 'onViewClicked'");
    target.llMBA = Utils.castView(view, R.id.ll_MBA, "field 'llMBA'", LinearLayout.class);
    llMBAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEMBA = Utils.findRequiredViewAsType(source, R.id.tv_EMBA, "field 'tvEMBA'", TextView.class);
    target.ivEMBA = Utils.findRequiredViewAsType(source, R.id.iv_EMBA, "field 'ivEMBA'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_EMBA, "field 'llEMBA' and method 'onViewClicked'");
    target.llEMBA = Utils.castView(view, R.id.ll_EMBA, "field 'llEMBA'", LinearLayout.class);
    llEMBAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMPAcc = Utils.findRequiredViewAsType(source, R.id.tv_MPAcc, "field 'tvMPAcc'", TextView.class);
    target.ivMPAcc = Utils.findRequiredViewAsType(source, R.id.iv_MPAcc, "field 'ivMPAcc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MPAcc, "field 'llMPAcc' and method 'onViewClicked'");
    target.llMPAcc = Utils.castView(view, R.id.ll_MPAcc, "field 'llMPAcc'", LinearLayout.class);
    llMPAccView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMPA = Utils.findRequiredViewAsType(source, R.id.tv_MPA, "field 'tvMPA'", TextView.class);
    target.ivMPA = Utils.findRequiredViewAsType(source, R.id.iv_MPA, "field 'ivMPA'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MPA, "field 'llMPA' and method 'onViewClicked'");
    target.llMPA = Utils.castView(view, R.id.ll_MPA, "field 'llMPA'", LinearLayout.class);
    llMPAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMLIS = Utils.findRequiredViewAsType(source, R.id.tv_MLIS, "field 'tvMLIS'", TextView.class);
    target.ivMLIS = Utils.findRequiredViewAsType(source, R.id.iv_MLIS, "field 'ivMLIS'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MLIS, "field 'llMLIS' and method 'onViewClicked'");
    target.llMLIS = Utils.castView(view, R.id.ll_MLIS, "field 'llMLIS'", LinearLayout.class);
    llMLISView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMTA = Utils.findRequiredViewAsType(source, R.id.tv_MTA, "field 'tvMTA'", TextView.class);
    target.ivMTA = Utils.findRequiredViewAsType(source, R.id.iv_MTA, "field 'ivMTA'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MTA, "field 'llMTA' and method 'onViewClicked'");
    target.llMTA = Utils.castView(view, R.id.ll_MTA, "field 'llMTA'", LinearLayout.class);
    llMTAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMAud = Utils.findRequiredViewAsType(source, R.id.tv_MAud, "field 'tvMAud'", TextView.class);
    target.ivMAud = Utils.findRequiredViewAsType(source, R.id.iv_MAud, "field 'ivMAud'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_MAud, "field 'llMAud' and method 'onViewClicked'");
    target.llMAud = Utils.castView(view, R.id.ll_MAud, "field 'llMAud'", LinearLayout.class);
    llMAudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last option row follows the same text, image and clickable row pattern as the seven
    // before it.
    target.tvJingjiliankao = Utils.findRequiredViewAsType(source, R.id.tv_jingjiliankao, "field 'tvJingjiliankao'", TextView.class);
    target.ivJingjiliankao = Utils.findRequiredViewAsType(source, R.id.iv_jingjiliankao, "field 'ivJingjiliankao'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_jingjiliankao, "field 'llJingjiliankao' and method 'onViewClicked'");
    target.llJingjiliankao = Utils.castView(view, R.id.ll_jingjiliankao, "field 'llJingjiliankao'", LinearLayout.class);
    llJingjiliankaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next row is bound the same way as the option rows, but without paired text or image
    // fields.
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    llNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against double unbinding: after the first call the target field is null, so a repeat
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields before touching listeners is possible because the listeners are
    // reached through this binding's own copies.
    target.tvSkip = null;
    target.tvMBA = null;
    target.ivMBA = null;
    target.llMBA = null;
    target.tvEMBA = null;
    target.ivEMBA = null;
    target.llEMBA = null;
    target.tvMPAcc = null;
    target.ivMPAcc = null;
    target.llMPAcc = null;
    target.tvMPA = null;
    target.ivMPA = null;
    target.llMPA = null;
    target.tvMLIS = null;
    target.ivMLIS = null;
    target.llMLIS = null;
    target.tvMTA = null;
    target.ivMTA = null;
    target.llMTA = null;
    target.tvMAud = null;
    target.ivMAud = null;
    target.llMAud = null;
    target.tvJingjiliankao = null;
    target.ivJingjiliankao = null;
    target.llJingjiliankao = null;
    target.llNext = null;

    // Each listener captures the target, so detaching it stops the views from keeping the activity
    // alive. Each stored view is then dropped as well.
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    llMBAView.setOnClickListener(null);
    llMBAView = null;
    llEMBAView.setOnClickListener(null);
    llEMBAView = null;
    llMPAccView.setOnClickListener(null);
    llMPAccView = null;
    llMPAView.setOnClickListener(null);
    llMPAView = null;
    llMLISView.setOnClickListener(null);
    llMLISView = null;
    llMTAView.setOnClickListener(null);
    llMTAView = null;
    llMAudView.setOnClickListener(null);
    llMAudView = null;
    llJingjiliankaoView.setOnClickListener(null);
    llJingjiliankaoView = null;
    llNextView.setOnClickListener(null);
    llNextView = null;

    // Clearing the target reference is what puts the binding into the state the guard above
    // rejects.
    this.target = null;
  }
}
