/*
 * Binds the views of an ExperienceActivity layout into the activity's fields and sends clicks on
 * nine of them to the activity's single onViewClicked handler. The constructor looks up each view
 * in source by resource id, stores it in the matching target field, and keeps its own reference to
 * each clickable view. unbind is meant to run once after construction: it nulls every target
 * field, detaches the nine click listeners through those kept references, and drops the target. A
 * second call throws IllegalStateException.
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
 * T is bounded by ExperienceActivity so the constructor can assign that activity's view fields and
 * call its onViewClicked; as an Unbinder, the binding hands the owner a way to release everything
 * it set.
 */
public class Experience_ViewBinding<T extends ExperienceActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats a null here as proof that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * The nine View fields hold only the views that received a click listener, because unbind nulls
   * the target's own fields first and still needs these references to remove the listeners.
   */
  private View skipView;
  private View zhuhuikaoshiLayoutView;
  private View siliuLayoutView;
  private View tuofuyasiLayoutView;
  private View gongwuyuanLayoutView;
  private View canjiabianlunLayoutView;
  private View likeshengLayoutView;
  private View fudaohaiziLayoutView;
  private View nextLayoutView;

  /**
   * Runs on the UI thread because it touches views; any required id missing from source, or a view
   * of the wrong class, makes the lookup fail and construction abort.
   */
  @UiThread
  public Experience_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the error raised when the view is missing or the cast
    // fails, and it names both the field and the click method tied to this id.
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
    // Kept here and not read back from target.tvSkip, because unbind clears the target field
    // before it detaches the listener.
    skipView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
    // does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same handler and passes itself, so onViewClicked must
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step, and no extra reference is kept
    // for them because unbind has no listener to remove.
    target.tvZhuhuikaoshi1 = Utils.findRequiredViewAsType(source, R.id.tv_zhuhuikaoshi1, "field 'tvZhuhuikaoshi1'", TextView.class);
    target.tvZhuhuikaoshi2 = Utils.findRequiredViewAsType(source, R.id.tv_zhuhuikaoshi2, "field 'tvZhuhuikaoshi2'", TextView.class);
    target.ivZhuhuikaoshi = Utils.findRequiredViewAsType(source, R.id.iv_zhuhuikaoshi, "field 'ivZhuhuikaoshi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_zhuhuikaoshi, "field 'llZhuhuikaoshi' and method 'onViewClicked'");
    target.llZhuhuikaoshi = Utils.castView(view, R.id.ll_zhuhuikaoshi, "field 'llZhuhuikaoshi'", LinearLayout.class);
    zhuhuikaoshiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSiliu1 = Utils.findRequiredViewAsType(source, R.id.tv_siliu1, "field 'tvSiliu1'", TextView.class);
    target.tvSiliu2 = Utils.findRequiredViewAsType(source, R.id.tv_siliu2, "field 'tvSiliu2'", TextView.class);
    target.ivSiliu = Utils.findRequiredViewAsType(source, R.id.iv_siliu, "field 'ivSiliu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_siliu, "field 'llSiliu' and method 'onViewClicked'");
    target.llSiliu = Utils.castView(view, R.id.ll_siliu, "field 'llSiliu'", LinearLayout.class);
    siliuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTuofuyasi1 = Utils.findRequiredViewAsType(source, R.id.tv_tuofuyasi1, "field 'tvTuofuyasi1'", TextView.class);
    target.tvTuofuyasi2 = Utils.findRequiredViewAsType(source, R.id.tv_tuofuyasi2, "field 'tvTuofuyasi2'", TextView.class);
    target.ivTuofuyasi = Utils.findRequiredViewAsType(source, R.id.iv_tuofuyasi, "field 'ivTuofuyasi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_tuofuyasi, "field 'llTuofuyasi' and method 'onViewClicked'");
    target.llTuofuyasi = Utils.castView(view, R.id.ll_tuofuyasi, "field 'llTuofuyasi'", LinearLayout.class);
    tuofuyasiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGongwuyuan1 = Utils.findRequiredViewAsType(source, R.id.tv_gongwuyuan1, "field 'tvGongwuyuan1'", TextView.class);
    target.tvGongwuyuan2 = Utils.findRequiredViewAsType(source, R.id.tv_gongwuyuan2, "field 'tvGongwuyuan2'", TextView.class);
    target.ivGongwuyuan = Utils.findRequiredViewAsType(source, R.id.iv_gongwuyuan, "field 'ivGongwuyuan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_gongwuyuan, "field 'llGongwuyuan' and method 'onViewClicked'");
    target.llGongwuyuan = Utils.castView(view, R.id.ll_gongwuyuan, "field 'llGongwuyuan'", LinearLayout.class);
    gongwuyuanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCanjiabianlun1 = Utils.findRequiredViewAsType(source, R.id.tv_canjiabianlun1, "field 'tvCanjiabianlun1'", TextView.class);
    target.tvCanjiabianlun2 = Utils.findRequiredViewAsType(source, R.id.tv_canjiabianlun2, "field 'tvCanjiabianlun2'", TextView.class);
    target.ivCanjiabianlun = Utils.findRequiredViewAsType(source, R.id.iv_canjiabianlun, "field 'ivCanjiabianlun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_canjiabianlun, "field 'llCanjiabianlun' and method 'onViewClicked'");
    target.llCanjiabianlun = Utils.castView(view, R.id.ll_canjiabianlun, "field 'llCanjiabianlun'", LinearLayout.class);
    canjiabianlunLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the second text view, the image and the layout are bound for this row, so there is no
    // tvLikesheng1 field to fill or clear.
    target.tvLikesheng2 = Utils.findRequiredViewAsType(source, R.id.tv_likesheng2, "field 'tvLikesheng2'", TextView.class);
    target.ivLikesheng = Utils.findRequiredViewAsType(source, R.id.iv_likesheng, "field 'ivLikesheng'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_likesheng, "field 'llLikesheng' and method 'onViewClicked'");
    target.llLikesheng = Utils.castView(view, R.id.ll_likesheng, "field 'llLikesheng'", LinearLayout.class);
    likeshengLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFudaohaizi1 = Utils.findRequiredViewAsType(source, R.id.tv_fudaohaizi1, "field 'tvFudaohaizi1'", TextView.class);
    target.tvFudaohaizi2 = Utils.findRequiredViewAsType(source, R.id.tv_fudaohaizi2, "field 'tvFudaohaizi2'", TextView.class);
    target.ivFudaohazi = Utils.findRequiredViewAsType(source, R.id.iv_fudaohazi, "field 'ivFudaohazi'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_fudaohaizi, "field 'llFudaohaizi' and method 'onViewClicked'");
    target.llFudaohaizi = Utils.castView(view, R.id.ll_fudaohaizi, "field 'llFudaohaizi'", LinearLayout.class);
    fudaohaiziLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the clickable layout is bound for the next row, with no text or image children.
    view = Utils.findRequiredView(source, R.id.ll_next, "field 'llNext' and method 'onViewClicked'");
    target.llNext = Utils.castView(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    nextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the null check and all the clearing below act on one
    // reference.
    T target = this.target;
    // Blocks a second unbind. Without this check the listener calls below would throw
    // NullPointerException on views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target fields releases its hold on the views, so the activity stops referencing
    // views from a layout that is being torn down.
    target.tvSkip = null;
    target.tvZhuhuikaoshi1 = null;
    target.tvZhuhuikaoshi2 = null;
    target.ivZhuhuikaoshi = null;
    target.llZhuhuikaoshi = null;
    target.tvSiliu1 = null;
    target.tvSiliu2 = null;
    target.ivSiliu = null;
    target.llSiliu = null;
    target.tvTuofuyasi1 = null;
    target.tvTuofuyasi2 = null;
    target.ivTuofuyasi = null;
    target.llTuofuyasi = null;
    target.tvGongwuyuan1 = null;
    target.tvGongwuyuan2 = null;
    target.ivGongwuyuan = null;
    target.llGongwuyuan = null;
    target.tvCanjiabianlun1 = null;
    target.tvCanjiabianlun2 = null;
    target.ivCanjiabianlun = null;
    target.llCanjiabianlun = null;
    target.tvLikesheng2 = null;
    target.ivLikesheng = null;
    target.llLikesheng = null;
    target.tvFudaohaizi1 = null;
    target.tvFudaohaizi2 = null;
    target.ivFudaohazi = null;
    target.llFudaohaizi = null;
    target.llNext = null;

    // Each listener is removed before its view reference is dropped, because once the field is
    // null the listener can no longer be reached.
    skipView.setOnClickListener(null);
    skipView = null;
    zhuhuikaoshiLayoutView.setOnClickListener(null);
    zhuhuikaoshiLayoutView = null;
    siliuLayoutView.setOnClickListener(null);
    siliuLayoutView = null;
    tuofuyasiLayoutView.setOnClickListener(null);
    tuofuyasiLayoutView = null;
    gongwuyuanLayoutView.setOnClickListener(null);
    gongwuyuanLayoutView = null;
    canjiabianlunLayoutView.setOnClickListener(null);
    canjiabianlunLayoutView = null;
    likeshengLayoutView.setOnClickListener(null);
    likeshengLayoutView = null;
    fudaohaiziLayoutView.setOnClickListener(null);
    fudaohaiziLayoutView = null;
    nextLayoutView.setOnClickListener(null);
    nextLayoutView = null;

    // Cleared last, which makes any later unbind call fail at the check above.
    this.target = null;
  }
}
