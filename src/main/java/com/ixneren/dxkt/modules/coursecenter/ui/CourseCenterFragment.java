/*
 * Shows a paged, filterable course list with a filter bar that slides away on scroll. onCreateView
 * binds the views, subscribes to login events, builds the list and scroll listener in initView,
 * then asks for the filter tabs; when they arrive, setTabData fills the three tab rows, loads page
 * 1 and wires tab clicks back into getData. The selected category, sub-category and major indexes,
 * the page counter and the item list are shared by the tab listeners, getData, load-more and item
 * clicks. getData needs the tab data first: before it arrives, a reload only stops the refresh
 * spinner.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.FilterTabFlayout;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseCenterAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterSelectTabBean;
import com.ixneren.dxkt.modules.coursecenter.listener.RecycleviewScrollListener;
import com.ixneren.dxkt.modules.home.ui.SearchCenterActivity;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.studycenter.ui.RecycleviewCustomLoadMoreView;
import com.example.ixneren.R;
import com.google.zxing.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 课程中心 fragment
 */

public class CourseCenterFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    public static final String TAG = CourseCenterFragment.class.getSimpleName();

    /**
     * Views bound by ButterKnife.bind in onCreateView; they can only be used after that call.
     */
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.category_tab)
    FilterTabFlayout categoryTab;
    @BindView(R.id.majors_tab)
    FilterTabFlayout majorsTab;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.ib_toolbar_scan)
    ImageView imgScan;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.category_children_tab)
    FilterTabFlayout categoryChildrenTab;

    private ImageView imgEmpty;
    private TextView tvEmpty;
    private View view;
    /**
     * Last scroll distance reported by the scroll listener's onMoved.
     */
    private int distanceY;
    /**
     * Set by getData just before it jumps the list to the top, so the next onMoved fades the title
     * out instead of following the jump; onMoved clears it again.
     */
    private boolean isScrollTo;
    private CourseCenterAdapter courseCenterAdapter;
    private String kctype;
    private String major;
    private String subject;
    private String live;
    private int uid;
    private String[] kctypesString = {"全部","套餐", "直播", "视频",  "线下服务", "教材"};
    /**
     * Default major names, replaced by the server's major names once getTab succeeds.
     */
    private String[] majorsString = {"全部专业", "MBA", "MPAcc", "EMBA", "MPA", "MTA", "MLIS", "MAud", "MEM"};
    private String[] subjectsString = {"全部科目", "提前面试", "英语二", "数学", "逻辑", "写作", "试卷讲评"};
    private String[] livesString = {"全部状态", "近期直播", "直播录像"};

    private static CourseCenterFragment singleTon = null;
    /**
     * Lazily creates one shared instance under a class lock; later calls return the same fragment
     * until deleteInstance clears it.
     */
    public static CourseCenterFragment getSingleTon() {
        if ( singleTon == null ) {
            synchronized( CourseCenterFragment.class ) {
                if ( singleTon == null ) {
                    singleTon = new CourseCenterFragment();
                }
            }
        }
        return singleTon;
    }
    //释放单例
    public static void deleteInstance() {
        // After clearing, the next getSingleTon call builds a fresh fragment.
        if ( singleTon != null ) {
            singleTon = null;
        }
    }
    /**
     * Total item count from the server and the number loaded so far; onLoadMoreRequested compares
     * them to decide whether another page exists.
     */
    private int totalCount;
    private int currentCount;
    private ArrayList<CourseCenterBean.DataBean.ItemsBean> list = new ArrayList<>();
    /**
     * Next page to request; reset to 1 on a reload and incremented after each successful page.
     */
    private int page = 1;
    private int REQUEST_CODE = 1;
    private int SCAN_RESULT_CODE = 161;
    /**
     * Whether the filter bar is currently shown; the scroll callbacks, the title click and a
     * page-1 reload keep it in step with the bar's animation.
     */
    private boolean isShowTop = true;
    private RecycleviewScrollListener recycleviewScrollListener;
    private ArrayList<String> categoryList = new ArrayList<>();
    /**
     * Sub-category names per category, kept at the same index as categoryList.
     */
    private ArrayList<ArrayList<String>> categoryChildrenList = new ArrayList<>();
    private CourseCenterSelectTabBean mCourseCenterSelectTabBean;
    /**
     * Selected positions in the category, sub-category and major tabs; getData and upTvTitle turn
     * them into server codes and the title text.
     */
    private int categoryIndex = 0;
    private int categoryChildrenIndex = 0;
    private int majorIndex = 0;
    private boolean isSelectTab = false;
    /**
     * Height of the filter bar in pixels: 53dp with one tab row and 96dp when the sub-category row
     * shows; used as list top padding and as the scroll distance for full fade and hide.
     */
    private int topViewHeight;
    /**
     * In-memory flag for the novice guide, paired with the stored preference of the same name.
     */
    private boolean isFirstCourseCenterFragment = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_course_center, container, false);
        ButterKnife.bind(this, view);
        // A uid of zero or below is stored as 0.
        int intuid = SharedPreferenceUtil.getInstance().getUser().getUid();
        uid = intuid <= 0 ? 0 : intuid;

        // initView must run before getTab, because setTabData reads recycleviewScrollListener,
        // which initView creates.
        initRxBus();
        initView();
        getTab();
        return view;
    }

    private Disposable loginState;

    /**
     * The subscription lives until onDestroyView disposes it; each new view subscribes again.
     */
    private void initRxBus() {
        loginState = RxBus.getDefault()
                .toObservable(LoginStateEvent.class)
                .doOnNext(event -> {
                    // A login change reloads from page 1, so the request uses the token now stored
                    // for the user.
                    page = 1;
                    getData(page);
                })
                .subscribe();
    }

    /**
     * 请求分类数据
     */
    private void getTab() {
        RetrofitSingleton.getInstance().getsApiService()
                .getCourseSelectTab()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CourseCenterSelectTabBean courseCenterSelectTabBean) -> {
                    mCourseCenterSelectTabBean = courseCenterSelectTabBean;
                    // categoryList and categoryChildrenList are filled in step, so index i in both
                    // refers to the same category. A category with null children still gets an
                    // empty list to keep the indexes aligned. They are emptied first, as a new
                    // view of this fragment asks for the tabs again.
                    categoryList.clear();
                    categoryChildrenList.clear();
                    // Example: categories A (no children) and B (children x, y) give categoryList
                    // [A, B] and categoryChildrenList [[], [x, y]].
                    for(int i=0;i<courseCenterSelectTabBean.getCategory().size();i++){
                        categoryList.add(courseCenterSelectTabBean.getCategory().get(i).getName());
                        ArrayList<String> strings = new ArrayList<>();
                        if(courseCenterSelectTabBean.getCategory().get(i).getChildren() ==null){
                            categoryChildrenList.add(strings);
                        }else {
                            for(int j=0;j<courseCenterSelectTabBean.getCategory().get(i).getChildren().size();j++){
                                strings.add(courseCenterSelectTabBean.getCategory().get(i).getChildren().get(j).getName());
                            }
                            categoryChildrenList.add(strings);
                        }
                    }
                    // The array is sized to the server's major count, so majorIndex stays within
                    // the names shown in majorsTab.
                    majorsString = new String[courseCenterSelectTabBean.getMajors().size()];
                    for(int i=0;i<courseCenterSelectTabBean.getMajors().size();i++){
                         majorsString[i] = (courseCenterSelectTabBean.getMajors().get(i).getName());
                    }

                    setTabData();
                }, throwable -> throwable.printStackTrace());
    }
    /**
     * Needs at least one category and one major: the first category's children decide the initial
     * layout, and getData reads index 0 of each.
     */
    private void setTabData() {
        // Starts the first list load with the default indexes 0, 0, 0 before the tabs are drawn.
        getData(page);
        upTvTitle();
        categoryTab.setTitles(categoryList);
        majorsTab.setTitles(majorsString);
        categoryChildrenTab.setTitles(categoryChildrenList.get(0));
        categoryChildrenTab.setCurrentTab(0);
        // No sub-categories hides the second row and shrinks the bar to 53dp; otherwise the row is
        // shown and the bar is 96dp. Both the list padding and the scroll listener get the new
        // height, so the first item sits below the bar.
        if(mCourseCenterSelectTabBean.getCategory().get(0).getChildren()==null || mCourseCenterSelectTabBean.getCategory().get(0).getChildren().size()==0){
            categoryChildrenTab.setVisibility(View.GONE);
            topViewHeight = DensityUtil.dip2px(getActivity(),53);
            recycleview.setPadding(0,topViewHeight,0,0);
            recycleviewScrollListener.setToolbarHeight(topViewHeight);
        }else{
            categoryChildrenTab.setVisibility(View.VISIBLE);
            categoryChildrenTab.setTitles(categoryChildrenList.get(0));
            categoryChildrenTab.setCurrentTab(0);
            topViewHeight = DensityUtil.dip2px(getActivity(),96);
            recycleview.setPadding(0,topViewHeight,0,0);
            recycleviewScrollListener.setToolbarHeight(topViewHeight);
        }

        // A category click resets the sub-category to its first entry, redoes the bar layout for
        // that category's children, then reloads page 1 and the title.
        categoryTab.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                kctype = categoryList.get(position);
                categoryIndex = position;
                categoryChildrenIndex = 0 ;
                if(mCourseCenterSelectTabBean.getCategory().get(position).getChildren()==null || mCourseCenterSelectTabBean.getCategory().get(position).getChildren().size()==0){
                    categoryChildrenTab.setVisibility(View.GONE);
                    topViewHeight = DensityUtil.dip2px(getActivity(),53);
                    recycleview.setPadding(0,topViewHeight,0,0);
                    recycleviewScrollListener.setToolbarHeight(topViewHeight);
                }else{
                    categoryChildrenTab.setVisibility(View.VISIBLE);
                    categoryChildrenTab.setTitles(categoryChildrenList.get(position));
                    categoryChildrenTab.setCurrentTab(0);
                    topViewHeight = DensityUtil.dip2px(getActivity(),96);
                    recycleview.setPadding(0,topViewHeight,0,0);
                    recycleviewScrollListener.setToolbarHeight(topViewHeight);
                }
                getData(1);
                upTvTitle();
            }

        });
        // Choosing a sub-category or a major keeps the other selections and reloads from page 1.
        categoryChildrenTab.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                categoryChildrenIndex = position ;
                getData(1);
                upTvTitle();
            }

        });
        majorsTab.setOnTabSelectListener(new FilterTabFlayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                majorIndex = position;
                getData(1);
                upTvTitle();

            }

        });
    }
    public void setSelectTabLayout(int categoryIndex, int categoryChildrenIndex, int majorsIndex){
        }

    /**
     * Builds the title from the current selection. Example: category B with child x and major MBA
     * gives "B • x • MBA"; a category without children gives "B • MBA". Needs
     * mCourseCenterSelectTabBean to be set.
     */
    private void upTvTitle() {
        StringBuffer s = new StringBuffer();
        if(mCourseCenterSelectTabBean.getCategory().get(categoryIndex).getChildren() ==null || mCourseCenterSelectTabBean.getCategory().get(categoryIndex).getChildren().size()==0){
            s.append(mCourseCenterSelectTabBean.getCategory().get(categoryIndex).getName() + " • ");
            s.append(mCourseCenterSelectTabBean.getMajors().get(majorIndex).getName());
        }else{
            s.append(mCourseCenterSelectTabBean.getCategory().get(categoryIndex).getName() + " • ");
            s.append(mCourseCenterSelectTabBean.getCategory().get(categoryIndex).getChildren().get(categoryChildrenIndex).getName() + " • ");
            s.append(mCourseCenterSelectTabBean.getMajors().get(majorIndex).getName());
        }
        tvTitle.setText(s);
    }
    /**
     * 初始化控件
     */
    private void initView() {
        swiperefreshlayout.setColorSchemeResources(R.color.theme, R.color.black);
        // A pull to refresh waits one second, then reloads page 1; getData stops the spinner when
        // the response or error arrives.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(1);
                    }
                }, 1000);
            }
        });
        // Empty view for the list; tapping it retries page 1. getData swaps its image and text
        // between "no content" and "network error".
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empey_view_course_center, null);
        imgEmpty = emptyView.findViewById(R.id.img_emptyview);
        tvEmpty = emptyView.findViewById(R.id.tv_emptyview);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(1);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manager);
        // The adapter starts on the same list object that getData later clears and refills.
        courseCenterAdapter = new CourseCenterAdapter(R.layout.item_course_center, list, getActivity());
        recycleview.setAdapter(courseCenterAdapter);
        courseCenterAdapter.setEnableLoadMore(true);
        courseCenterAdapter.setLoadMoreView(new RecycleviewCustomLoadMoreView());
        // Load-more events from the adapter come back to onLoadMoreRequested.
        courseCenterAdapter.setOnLoadMoreListener(this, recycleview);
        courseCenterAdapter.setEmptyView(emptyView);
        courseCenterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's kctype picks the detail screen's type extra: "1"→1, "2"→5, "3"→3,
                // "5"→2, "0"→4. Any other kctype opens nothing.
                Intent courseInfo = new Intent(MyApplication.getContext(), CourseVideoCourseDetailActivity.class);
                courseInfo.putExtra("vid", list.get(position).getId());
                switch (list.get(position).getKctype()) {
                    case "1":
                        courseInfo.putExtra("type", 1);
                        startActivity(courseInfo);
                        break;
                    case "2":
                        courseInfo.putExtra("type", 5);
                        startActivity(courseInfo);
                        break;
                    case "3":
                        courseInfo.putExtra("type", 3);
                        startActivity(courseInfo);
                        break;
                    case "5":
                        courseInfo.putExtra("type", 2);
                        startActivity(courseInfo);
                        break;
                    case "0":
                        courseInfo.putExtra("type", 4);
                        startActivity(courseInfo);
                        break;
                }
            }
        });

        // Drives the filter bar and the compact title from list scrolling; the scroll distance and
        // hide/show thresholds come from RecycleviewScrollListener, using the height set through
        // setToolbarHeight.
        recycleviewScrollListener = new RecycleviewScrollListener(getActivity()) {
            @Override
            public void onMoved(int distance) {
                distanceY = distance;
                if (!isScrollTo) {
                    // The title fades in as the bar scrolls away. Example: topViewHeight 159px and
                    // distance 80 give alpha about 0.5, while the bar moves up 80px.
                    llTitle.setAlpha((float) distance / (float) topViewHeight);
                    llTop.setTranslationY(-distance);
                } else {
                    llTitle.setAlpha(0);
                }
                isScrollTo = false;

            }

            @Override
            public void onShow() {

            }

            @Override
            public void onHide() {

            }

            @Override
            public void onSortViewHide() {
                // Once hidden, the bar slides fully up by its height, and the title becomes opaque
                // and clickable so a tap can bring the bar back.
                isShowTop = false;
                llTitle.setAlpha(1);
                llTitle.setClickable(true);
                llTop.animate().translationY(-topViewHeight)
                        .setInterpolator(new AccelerateInterpolator(2)).start();

            }

            @Override
            public void onSortViewShow() {
                // Showing the bar again slides it to 0 and hides the title and makes it
                // unclickable, so onclick's title branch cannot fire while the bar is visible.
                isShowTop = true;
                llTitle.setAlpha(0);
                llTitle.setClickable(false);
                llTop.animate().translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2)).start();

            }
        };
        // Starting height for one tab row, before the tab data can switch it to 96dp.
        topViewHeight = DensityUtil.dip2px(getActivity(), 53);
        recycleviewScrollListener.setToolbarHeight(topViewHeight);
        recycleview.addOnScrollListener(recycleviewScrollListener);
    }

    /**
     * Loads one page of 10 courses for the selected filters. Page 1 replaces the list and scrolls
     * to the top, and a later page is appended. Only responses with flag 1 change the list or the
     * counters.
     */
    private void getData(final int pagenum) {
        // While isSelectTab is true, no request starts.
        if (isSelectTab) {
            return;
        }
        // A first-page request shows the spinner and restarts paging before anything else, so the
        // spinner must be stopped on each exit below.
        if (pagenum == 1) {
            swiperefreshlayout.setRefreshing(true);
            page = 1;
        }
        // Tabs not loaded yet: there are no codes to send, so the spinner is stopped and nothing
        // is requested.
        if(mCourseCenterSelectTabBean==null){
            swiperefreshlayout.setRefreshing(false);
            return ;
        }
        int category;
        int majors;
        // The code sent is the selected child's code when the category has children, else the
        // category's own code.
        if(mCourseCenterSelectTabBean.getCategory().get(categoryIndex).getChildren() ==null || mCourseCenterSelectTabBean.getCategory().get(categoryIndex).getChildren().size()==0){
            category = mCourseCenterSelectTabBean.getCategory().get(categoryIndex).getCode();
        }else{
            category = mCourseCenterSelectTabBean.getCategory().get(categoryIndex).getChildren().get(categoryChildrenIndex).getCode();
        }

        majors = mCourseCenterSelectTabBean.getMajors().get(majorIndex).getCode();

        String  token ;
        // An empty stored token is sent as null.
        if(TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getUser().getToken())){
            token = null;
        }else{
            token = SharedPreferenceUtil.getInstance().getUser().getToken();
        }
        // Arguments are token, 2, category code, major code, page number and page size 10.
        RetrofitSingleton.getInstance().getsApiService()
                .getCourseCenterData(token,
                        2,
                        category,
                        majors,
                        pagenum,
                        10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                            // On a network or parse error, the list is emptied and the empty view
                            // switches to the connection-failure image and text; the error then
                            // reaches the subscriber's error handler.
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                            list.clear();
                            courseCenterAdapter.setNewData(list);
                            imgEmpty.setImageResource(R.mipmap.img_connection_failure);
                            tvEmpty.setText(R.string.tv_neterror_course_center);
                    }
                })
                .subscribe(new Consumer<CourseCenterBean>() {
                    @Override
                    public void accept(CourseCenterBean courseCenterBean) throws Exception {
                            // The spinner stops on any response, including one with a flag other
                            // than 1, which otherwise leaves the list as it was.
                            if (swiperefreshlayout.isRefreshing()) {
                                swiperefreshlayout.setRefreshing(false);
                            }
                            if (courseCenterBean.getFlag() == 1) {
                                if (pagenum == 1) {
                                    // An empty first page switches the empty view to "no content".
                                    // With data present but no items, the code carries on and the
                                    // list is set to the empty item list.
                                    if (courseCenterBean.getData() == null || courseCenterBean.getData().getItems().size() == 0) {
                                        imgEmpty.setImageResource(R.mipmap.img_no_content);
                                        tvEmpty.setText(R.string.tv_emptyview_course_center);
                                        if (courseCenterBean.getData() == null) {
                                            // Nothing to list: the list is emptied so the empty
                                            // view shows, and the missing data is not read.
                                            list.clear();
                                            courseCenterAdapter.setNewData(list);
                                            return;
                                        }
                                    }
                                    // The local list is cleared and refilled below with the same
                                    // items given to the adapter, so item clicks can look up a row
                                    // by its position.
                                    list.clear();
                                    courseCenterAdapter.setNewData(courseCenterBean.getData().getItems());

                                    // isScrollTo makes the scroll event from this jump fade the
                                    // title out rather than follow the distance.
                                    isScrollTo = true;
                                    recycleview.scrollToPosition(0);
                                    // If the bar was hidden, a fresh page 1 slides it back, so the
                                    // new filters are visible above the first item.
                                    if (!isShowTop) {
                                        llTop.animate().translationY(0)
                                                .setInterpolator(new DecelerateInterpolator(2)).start();
                                        llTitle.setAlpha(0);
                                        llTitle.setClickable(false);
                                        isShowTop = true;
                                    }
                                } else {
                                    // A later page is appended, and the adapter's load-more footer
                                    // is told the load finished.
                                    courseCenterAdapter.addData(courseCenterBean.getData().getItems());
                                    courseCenterAdapter.loadMoreComplete();
                                }
                                list.addAll(courseCenterBean.getData().getItems());
                                page++;
                                // Example: count "23" with 10 per page: after page 1, currentCount
                                // is 10 and page is 2; after page 3, currentCount is 23, so the
                                // next load-more request ends the list.
                                totalCount = Integer.parseInt(courseCenterBean.getData().getCount());
                                currentCount = list.size();
                            }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the login subscription made in onCreateView for this view.
        loginState.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }




    @Override
    public void onLoadMoreRequested() {
        // Pull to refresh is off during the load-more delay, so a page-1 reload cannot start at
        // the same moment.
        swiperefreshlayout.setEnabled(false);
        recycleview.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With all items loaded, loadMoreEnd(false) leaves the end-of-list footer showing;
                // otherwise the next page is requested.
                if (currentCount >= totalCount) {
                    courseCenterAdapter.loadMoreEnd(false);
                } else {
                    getData(page);
                }

                // Refresh is turned back on as soon as the request is started, not when its
                // response comes back.
                swiperefreshlayout.setEnabled(true);
            }
        }, 500);
    }



    @OnClick({R.id.tv_search, R.id.ib_toolbar_scan, R.id.ll_title})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Opens search with a fade instead of the default slide.
                Intent intent = new Intent(getActivity(), SearchCenterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.ib_toolbar_scan:
                // The camera permission is asked each time the scan button is tapped; when it is
                // granted, the scanner starts with REQUEST_CODE and its result comes back in
                // onActivityResult.
                new RxPermissions(getActivity())
                        .request(Manifest.permission.CAMERA)
                        .doOnNext(granted -> {
                            if (granted) {
                                Intent intentRequestCode = new Intent(getActivity(), CaptureActivity.class);
                                startActivityForResult(intentRequestCode, REQUEST_CODE);
                            } else {
                                ToastUtil.showShort("请在设置中打开相机权限");
                            }
                        })
                        .subscribe();
                break;
            case R.id.ll_title:
                // Tapping the compact title brings the bar back, and matches the state set by
                // onSortViewShow.
                llTop.animate().translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2)).start();
                llTitle.setAlpha(0);
                llTitle.setClickable(false);
                isShowTop = true;
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, against SCAN_RESULT_CODE (161), not against the
        // request code. The returned scan text is opened as a URL.
        if (resultCode == SCAN_RESULT_CODE) {
            // Needs the returned intent to carry extras with the "qr_scan_result" string whenever
            // the result code is 161.
            String scanResult = data.getExtras().getString("qr_scan_result");
            Intent imageAdapterWebview = new Intent(getActivity(), ImageAdapterWebview.class);
            imageAdapterWebview.putExtra("url", scanResult);
            startActivity(imageAdapterWebview);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstCourseCenterFragment) {
                // The guide shows only while the stored flag is still true; after showing it, both
                // the stored and in-memory flags become false. If the stored flag is already
                // false, the in-memory flag stays true, so the preference is checked again on each
                // visible change.
                if  (SharedPreferenceUtil.getInstance().getBoolean("isFirstCourseCenterFragment", true)){
                    NoviceGuideDialog noviceGuideDialog = new NoviceGuideDialog(getActivity());
                    noviceGuideDialog.show();
                    SharedPreferenceUtil.getInstance().putBoolean("isFirstCourseCenterFragment", false);
                    isFirstCourseCenterFragment = false;
                }
            }
        }
    }

}
