/*
 * Wires a HomeStudyCenterFragment to its inflated layout. The constructor finds each view in
 * source by id, stores a typed reference in the fragment's fields, and on six views sets a click
 * listener that forwards to the fragment's onclickListener. Those six views are also kept in this
 * object's own fields, because unbind must take their listeners off again. unbind clears every
 * fragment field, detaches the listeners and drops the target. Build it once per inflated view and
 * unbind it at most once, since a second call throws.
 */
package com.ixneren.dxkt.modules.studycenter.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeStudyCenterFragment_ViewBinding<T extends HomeStudyCenterFragment> implements Unbinder {
  /**
   * The fragment being bound; set to null by unbind, and a null value marks the binding as already
   * cleared.
   */
  protected T target;

  /**
   * This field and the five like it hold the clickable views, so unbind can reach them after the
   * fragment's fields are cleared.
   */
  private View view2131755791;

  private View view2131755800;

  private View view2131755797;

  private View view2131755792;

  private View view2131755794;

  private View view2131755793;

  /**
   * Must run on the UI thread, and source must already contain every id listed here.
   */
  @UiThread
  public HomeStudyCenterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the id is not in source; the description string names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.img_header, "field 'imHeader' and method 'onclickListener'");
    target.imHeader = Utils.castView(view, R.id.img_header, "field 'imHeader'", CircleImageView.class);
    view2131755791 = view;
    // The debouncing listener drops rapid repeated taps, so a double tap calls onclickListener
    // once; every clickable view shares that one handler, which tells them apart by the View
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickListener(p0);
      }
    });
    // Looks up and casts the view in one step; it has no listener, so no extra reference is kept.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvCourseSort = Utils.findRequiredViewAsType(source, R.id.tv_course_sort, "field 'tvCourseSort'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_course_sort, "field 'rlCourseSortRl' and method 'onclickListener'");
    target.rlCourseSortRl = Utils.castView(view, R.id.rl_course_sort, "field 'rlCourseSortRl'", LinearLayout.class);
    view2131755797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickListener(p0);
      }
    });
    target.tvCoursefilter = Utils.findRequiredViewAsType(source, R.id.tv_course_filter, "field 'tvCoursefilter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_course_filter, "field 'rlCoursefilterRl' and method 'onclickListener'");
    target.rlCoursefilterRl = Utils.castView(view, R.id.rl_course_filter, "field 'rlCoursefilterRl'", LinearLayout.class);
    view2131755800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickListener(p0);
      }
    });
    target.rlCoursePopuwindow = Utils.findRequiredViewAsType(source, R.id.rl_popuwindow, "field 'rlCoursePopuwindow'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ranking, "field 'tvRanking' and method 'onclickListener'");
    target.tvRanking = Utils.castView(view, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    view2131755792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_study_time, "field 'tvStudyTime' and method 'onclickListener'");
    target.tvStudyTime = Utils.castView(view, R.id.tv_study_time, "field 'tvStudyTime'", TextView.class);
    view2131755793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickListener(p0);
      }
    });
    target.courseSortArrow = Utils.findRequiredViewAsType(source, R.id.img_sort_arrow, "field 'courseSortArrow'", ImageView.class);
    target.coursefilterArrow = Utils.findRequiredViewAsType(source, R.id.img_filter_arrow, "field 'coursefilterArrow'", ImageView.class);
    target.llCourseSortFilter = Utils.findRequiredViewAsType(source, R.id.ll_course_sortandfilter, "field 'llCourseSortFilter'", RelativeLayout.class);
    target.tvStartDay = Utils.findRequiredViewAsType(source, R.id.tv_start_day, "field 'tvStartDay'", TextView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.recycleviewDefault = Utils.findRequiredViewAsType(source, R.id.recycleview_default, "field 'recycleviewDefault'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // This view has a listener but no fragment field, so the only reference to it is
    // view2131755794.
    view = Utils.findRequiredView(source, R.id.ll_nickname, "method 'onclickListener'");
    view2131755794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Makes a second unbind fail fast instead of calling setOnClickListener on the null fields
    // left by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these lets the fragment outlive its views without keeping them alive.
    target.imHeader = null;
    target.tvNickname = null;
    target.tvCourseSort = null;
    target.rlCourseSortRl = null;
    target.tvCoursefilter = null;
    target.rlCoursefilterRl = null;
    target.rlCoursePopuwindow = null;
    target.tvRanking = null;
    target.tvStudyTime = null;
    target.courseSortArrow = null;
    target.coursefilterArrow = null;
    target.llCourseSortFilter = null;
    target.tvStartDay = null;
    target.recycleview = null;
    target.recycleviewDefault = null;
    target.swipeRefreshLayout = null;

    // Each anonymous listener holds the fragment, so removing it breaks the link from the view
    // back to the fragment.
    view2131755791.setOnClickListener(null);
    view2131755791 = null;
    view2131755797.setOnClickListener(null);
    view2131755797 = null;
    view2131755800.setOnClickListener(null);
    view2131755800 = null;
    view2131755792.setOnClickListener(null);
    view2131755792 = null;
    view2131755793.setOnClickListener(null);
    view2131755793 = null;
    view2131755794.setOnClickListener(null);
    view2131755794 = null;

    this.target = null;
  }
}
