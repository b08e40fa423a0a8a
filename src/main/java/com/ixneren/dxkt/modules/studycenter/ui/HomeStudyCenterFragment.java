/*
 * Study center tab: shows the stored user's name, avatar, rank and study minutes and lists the
 * user's bought courses from the server. lazyLoad fills the header and calls getData, which keeps
 * the unfiltered result in courses; showCourses rebuilds the shown list from it through the
 * current filter and sort, which the popup sets. A login event from RxBus reruns lazyLoad and a
 * pull reruns getData; when nothing is shown, a second RecyclerView with an empty-view adapter
 * takes the list's place.
 */
package com.ixneren.dxkt.modules.studycenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseCenterAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean.DataBean.ItemsBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.ui.PersonInfoActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 学习中心: the stored user and the courses the user bought. Bound by its given
 * HomeStudyCenterFragment_ViewBinding.
 */
public class HomeStudyCenterFragment extends BaseFragment {
    CircleImageView imHeader;
    TextView tvNickname;
    TextView tvCourseSort;
    LinearLayout rlCourseSortRl;
    TextView tvCoursefilter;
    LinearLayout rlCoursefilterRl;
    RelativeLayout rlCoursePopuwindow;
    TextView tvRanking;
    TextView tvStudyTime;
    ImageView courseSortArrow;
    ImageView coursefilterArrow;
    RelativeLayout llCourseSortFilter;
    TextView tvStartDay;
    RecyclerView recycleview;
    RecyclerView recycleviewDefault;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Option labels for the popup and the bar; sortIndex and filterIndex index into these and
     * start at 0, the first entry.
     */
    static final String[] SORTS = {"默认排序", "按名称排序"};
    static final String[] FILTERS = {"全部课程", "免费课程", "付费课程"};
    int sortIndex;
    int filterIndex;
    /**
     * Which popup is open, sort or filter; showPopup compares it to close on a second tap of the
     * same bar.
     */
    private boolean popupSort;
    /**
     * Server result before filtering; it is never given to an adapter, so showCourses can rebuild
     * from it each time.
     */
    private List<ItemsBean> courses = new ArrayList<>();
    /**
     * The one list the adapter is built on; showCourses clears and refills it in place.
     */
    private List<ItemsBean> list = new ArrayList<>();
    private CourseCenterAdapter adapter;
    private Disposable subscribe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed in onCreate and disposed in onDestroy, so events can arrive while no view
        // exists; the getView check skips them, since lazyLoad writes to views.
        subscribe = RxBus.getDefault().toObservable(LoginStateEvent.class).subscribe(event -> {
            if (getView() != null) {
                lazyLoad();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_study_center, container, false);
        unbinder = ButterKnife.bind(this, view);
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CourseCenterAdapter(R.layout.item_course_center, list, getActivity());
        adapter.setOnItemClickListener((a, v, position) -> {
            // kctype to the detail screen's type, as the course center maps it
            int i = "12350".indexOf(list.get(position).getKctype());
            if (i >= 0 && list.get(position).getKctype().length() == 1) {
                Intent courseInfo = new Intent(getActivity(), CourseVideoCourseDetailActivity.class);
                courseInfo.putExtra("vid", list.get(position).getId());
                courseInfo.putExtra("type", new int[]{1, 5, 3, 2, 4}[i]);
                startActivity(courseInfo);
            }
        });
        recycleview.setAdapter(adapter);
        recycleviewDefault.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Has no items, so it only ever shows its empty view.
        CourseCenterAdapter emptyAdapter = new CourseCenterAdapter(R.layout.item_course_center, new ArrayList<>(), getActivity());
        TextView emptyView = new TextView(getActivity());
        emptyView.setText("暂无已购课程");
        emptyView.setPadding(48, 48, 48, 48);
        emptyAdapter.setEmptyView(emptyView);
        recycleviewDefault.setAdapter(emptyAdapter);
        // A pull refreshes the course list only; the header keeps what lazyLoad last set.
        swipeRefreshLayout.setOnRefreshListener(this::getData);
        // Tapping the overlay behind the options closes the popup.
        rlCoursePopuwindow.setOnClickListener(v -> hidePopup());
        return view;
    }

    /**
     * Runs whenever the tab is shown and on a login state change: the stored user, then the
     * courses.
     */
    @Override
    protected void lazyLoad() {
        User user = SharedPreferenceUtil.getInstance().getUser();
        // A uid above 0 counts as logged in, here, in getData and in the header click.
        if (user.getUid() > 0) {
            tvNickname.setText(user.getUname());
            if (!TextUtils.isEmpty(user.getHeadimg())) {
                ImageLoader.load(getActivity(), user.getHeadimg(), imHeader);
            }
        } else {
            tvNickname.setText("点击登录");
            imHeader.setImageResource(R.color.color_99);
        }
        // An empty or null rank shows as a dash.
        tvRanking.setText("排名 " + (TextUtils.isEmpty(user.getRank()) ? "-" : user.getRank()));
        tvStudyTime.setText("学习 " + user.getStudy_time() + "分钟");
        getData();
    }

    private void getData() {
        User user = SharedPreferenceUtil.getInstance().getUser();
        // Logged out: the list is emptied locally without a request, and the spinner is stopped in
        // case a pull started it.
        if (user.getUid() <= 0) {
            courses = new ArrayList<>();
            swipeRefreshLayout.setRefreshing(false);
            showCourses();
            return;
        }
        RetrofitSingleton.getInstance().getsApiService().getUserCourses(user.getUidString(), user.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(jsonObject -> {
                    swipeRefreshLayout.setRefreshing(false);
                    // Any flag other than 1 keeps the previous courses on screen and only stops
                    // the spinner.
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        // A new list replaces courses, so the adapter's list stays as it was until
                        // showCourses copies into it.
                        courses = new Gson().fromJson(jsonObject.get("data"), new TypeToken<List<ItemsBean>>() {
                        }.getType());
                        showCourses();
                    }
                }, throwable -> {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showShort("网络错误");
                });
    }

    /**
     * The bought courses through the chosen filter (all, free, paid) and sort (server order, title).
     */
    void showCourses() {
        list.clear();
        for (ItemsBean item : courses) {
            // Filter 0 keeps all, filter 1 keeps items where isFree is true and filter 2 those
            // where it is false: price "0.00" shows under free, "99" under paid.
            if (filterIndex == 0 || (filterIndex == 1) == isFree(item.getPrice())) {
                list.add(item);
            }
        }
        if (sortIndex == 1) {
            // Plain String order by character code, not locale collation; sort 0 keeps the server
            // order.
            Collections.sort(list, (a, b) -> a.getTitle().compareTo(b.getTitle()));
        }
        adapter.setNewData(list);
        // Exactly one of the two lists is visible, so the empty message shows only when the
        // filtered list is empty.
        recycleview.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        recycleviewDefault.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Any number equal to zero is free; text that is not a number is free only when null or empty,
     * so "abc" is paid and "" is free. A null price makes parseDouble throw, which is caught and
     * gives free.
     */
    static boolean isFree(String price) {
        try {
            return Double.parseDouble(price) == 0;
        } catch (Exception e) {
            return TextUtils.isEmpty(price);
        }
    }

    public void onclickListener(View view) {
        switch (view.getId()) {
            case R.id.img_header:
            case R.id.ll_nickname:
                boolean login = SharedPreferenceUtil.getInstance().getUser().getUid() > 0;
                startActivity(new Intent(getActivity(), login ? PersonInfoActivity.class : LoginActivity.class));
                break;
            case R.id.rl_course_sort:
                showPopup(true);
                break;
            case R.id.rl_course_filter:
                showPopup(false);
                break;
        }
    }

    /**
     * Opens the options of sort or filter below the bar; a second tap on the same one closes it.
     */
    private void showPopup(boolean sort) {
        // Read before hidePopup, which always sets the overlay gone.
        boolean open = rlCoursePopuwindow.getVisibility() == View.VISIBLE;
        hidePopup();
        if (open && popupSort == sort) {
            return;
        }
        popupSort = sort;
        String[] items = sort ? SORTS : FILTERS;
        LinearLayout options = rlCoursePopuwindow.findViewById(R.id.ll_popu_options);
        options.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView option = new TextView(getActivity());
            option.setText(items[i]);
            option.setPadding(48, 32, 48, 32);
            // The current choice of this popup is drawn in the statusbar colour and the rest in
            // color_99.
            option.setTextColor(ContextCompat.getColor(getActivity(), i == (sort ? sortIndex : filterIndex) ? R.color.statusbar : R.color.color_99));
            // Picking an option stores its index, updates the bar label and rebuilds the list from
            // the loaded courses without a new request.
            option.setOnClickListener(v -> {
                if (sort) {
                    sortIndex = index;
                    tvCourseSort.setText(items[index]);
                } else {
                    filterIndex = index;
                    tvCoursefilter.setText(items[index]);
                }
                hidePopup();
                showCourses();
            });
            options.addView(option);
        }
        rlCoursePopuwindow.setVisibility(View.VISIBLE);
        (sort ? courseSortArrow : coursefilterArrow).setRotation(180);
    }

    private void hidePopup() {
        rlCoursePopuwindow.setVisibility(View.GONE);
        courseSortArrow.setRotation(0);
        coursefilterArrow.setRotation(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscribe.dispose();
    }
}
