/*
 * Connects the views of a TargetSchoolActivity layout to fields on that activity, and routes
 * clicks to the activity's onViewClicked method. The clickable views are the skip text, each
 * school row, the others row and the next row. The constructor looks up every view in source by id
 * and writes it into the target. For the ten clickable views, it also stores the view in a private
 * field and attaches a listener. unbind undoes all of this in three steps: it nulls the target's
 * fields, detaches the stored listeners and drops the target. It is meant to be called once after
 * the constructor; a second call throws.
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
 * The type parameter lets the same binding serve TargetSchoolActivity or any subclass, because it
 * only touches fields and the onViewClicked method declared on that type. Those fields are
 * assigned directly from this class, so they cannot be private in the target.
 */
public class TargetSchoolActivity_ViewBinding<T extends TargetSchoolActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind, where null marks that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * These ten private fields each keep one view that was given a click listener, so unbind can
   * detach exactly those listeners without searching the layout again.
   */
  private View view2131296336;

  private View view2131296759;

  private View view2131296757;

  private View view2131296755;

  private View view2131296753;

  private View view2131296751;

  private View view2131296749;

  private View view2131296760;

  private View view2131296744;

  private View view2131296327;

  /**
   * Must run on the UI thread after the target's layout is in source. Every lookup is required, so
   * a missing id or a view of the wrong type throws an IllegalStateException whose message quotes
   * the description string. Fields bound before the failing lookup stay set on the target.
   */
  @UiThread
  public TargetSchoolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped lookup result, which is then cast for
    // the target field, saved for unbind and given a listener.
    View view;
    // The description names both the field and the method, so an error for a missing view points
    // at both bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws if the layout puts a different
    // widget type under this id.
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    view2131296336 = view;
    // DebouncingOnClickListener forwards a click to doClick but drops clicks that arrive before
    // the pending one has been handled, so a quick double tap yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same onViewClicked, so the view passed in
        // is the only thing that tells the target which one was tapped.
        target.onViewClicked(p0);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener. They therefore
    // have no private field here, and unbind only nulls them on the target.
    target.tvBeijing1 = Utils.findRequiredViewAsType(source, R.id.tv_beijing1, "field 'tvBeijing1'", TextView.class);
    target.tvBeijing2 = Utils.findRequiredViewAsType(source, R.id.tv_beijing2, "field 'tvBeijing2'", TextView.class);
    target.ivBeijing = Utils.findRequiredViewAsType(source, R.id.iv_beijing, "field 'ivBeijing'", ImageView.class);
    // Each school row follows the same pattern: two text views and an image view, then the
    // enclosing LinearLayout, which is the only clickable part of the row.
    view = Utils.findRequiredView(source, R.id.ll_beijingdaxue, "field 'llBeijingdaxue' and method 'onViewClicked'");
    target.llBeijingdaxue = Utils.castView(view, R.id.ll_beijingdaxue, "field 'llBeijingdaxue'", LinearLayout.class);
    view2131296759 = view;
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
    view2131296757 = view;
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
    view2131296755 = view;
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
    view2131296753 = view;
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
    view2131296751 = view;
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
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row binds a single text view plus the image, one field fewer than the school rows
    // above.
    target.tvOthers = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tvOthers'", TextView.class);
    target.ivOthers = Utils.findRequiredViewAsType(source, R.id.iv_others, "field 'ivOthers'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_others, "field 'llOthers' and method 'onViewClicked'");
    target.llOthers = Utils.castView(view, R.id.ll_others, "field 'llOthers'", LinearLayout.class);
    view2131296760 = view;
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
    view2131296744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last; a tap on it reaches the same onViewClicked as the rows.
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every reference this binding created so the activity holds no views after its layout is
   * gone. CallSuper requires a subclass overriding this to call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing, which makes
    // double unbinding visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the target's fields are cleared here; the listeners on the clickable views are removed
    // in the block below.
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

    // Each anonymous listener captured target, so removing it breaks the path from the view back
    // to the activity. The private field is cleared right after.
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296757.setOnClickListener(null);
    view2131296757 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
    view2131296753.setOnClickListener(null);
    view2131296753 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296744.setOnClickListener(null);
    view2131296744 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;

    // Cleared last, so the null check at the top of unbind rejects any later call.
    this.target = null;
  }
}
