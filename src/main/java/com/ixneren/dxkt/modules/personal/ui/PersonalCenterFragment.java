/*
 * Shows the user's personal center. When the view is created, and on every login-state event, it
 * loads the profile for the stored uid, fills in the coupon count and the unread-message badges,
 * and writes the returned profile back into the user stored by SharedPreferenceUtil. A tap on one
 * of the account rows sends a user whose stored uid is 0 or below to the login screen; otherwise
 * it opens the matching screen, and most of those rows also record analytics events. The settings,
 * evaluate, feedback and about-us rows open without a login check. Page-view timing starts on
 * resume or when the fragment is shown, and ends on pause or when it is hidden.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.modules.main.ui.MainActivity;
import com.ixneren.dxkt.modules.mycourse.ui.MessageActivityNew;
import com.ixneren.dxkt.modules.personal.domain.User;
import com.ixneren.dxkt.modules.personal.domain.UserInfo;
import com.example.ixneren.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 个人中心
 */
public class PersonalCenterFragment extends BaseFragment {
    public static final String TAG = PersonalCenterFragment.class.getSimpleName();
    private View view;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.img_message_noread)
    ImageView imgMessageNoread;
    @BindView(R.id.feedback_item)
    RelativeLayout feedback_item;
    @BindView(R.id.rl_evaluate)
    RelativeLayout rlEvaluate;

    private Disposable subscribe;
    private PersonalCenterFragment instance;
    /**
     * Snapshot of the "new_message" preference, taken in onCreateView. The message row clears the
     * stored preference only when this snapshot is non-empty, and the click does not reset the
     * snapshot itself.
     */
    private String new_message;
    /**
     * The one shared instance that newInstance hands out; deleteInstance clears it so that the
     * next newInstance call builds a fresh fragment.
     */
    private static PersonalCenterFragment newFragment;

    public static PersonalCenterFragment newInstance() {
        if (newFragment == null) {
            newFragment = new PersonalCenterFragment();
        }
        return newFragment;
    }
    public static void deleteInstance(){
        if(newFragment != null){
            newFragment = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.version_person_info, container, false);
        unbinder = ButterKnife.bind(this, view);
        instance = this;
        new_message = SharedPreferenceUtil.getInstance().getString("new_message", "");
        // getdata writes to the bound TextView and ImageView, so it has to run after
        // ButterKnife.bind has filled those fields.
        getdata();
        return view;
    }


    /**
     * 获取用户优惠券和私信数量
     */
    private void getdata() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // An empty uid or "0" counts as logged out. The labels are reset locally to zero coupons,
        // and both unread badges (this fragment's and MainActivity's) are hidden, without any
        // request.
        if (TextUtils.isEmpty(uid) || "0".equals(uid)) {
            tv_amount.setText("0张优惠券");
            imgMessageNoread.setVisibility(View.GONE);
            ((MainActivity) getActivity()).imgMessageNoread.setVisibility(View.GONE);
        } else {
            // The request runs on an IO thread and its result is delivered on the main thread.
            // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so a
            // response that arrives after that is not delivered.
            RetrofitSingleton.getInstance().getsApiService().getUserInfo(uid)
                    .subscribeOn(Schedulers.io())//请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.<UserInfo>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new Consumer<UserInfo>() {
                        @Override
                        public void accept(UserInfo userInfo) throws Exception {
                            // Only flag 1 is handled; any other flag leaves the labels and the
                            // stored user unchanged. Example: discount_num 3 with
                            // unread_message_count 0 sets "3张优惠券" and hides both badges, while any
                            // non-zero unread count shows them.
                            if (userInfo.getFlag() == 1) {
                                tv_amount.setText(userInfo.getData().getDiscount_num() + "张优惠券");
                                //是否有未读消息。
                                if (userInfo.getData().getUnread_message_count() == 0) {
                                    imgMessageNoread.setVisibility(View.GONE);
                                    ((MainActivity) getActivity()).imgMessageNoread.setVisibility(View.GONE);
                                } else {
                                    imgMessageNoread.setVisibility(View.VISIBLE);
                                    ((MainActivity) getActivity()).imgMessageNoread.setVisibility(View.VISIBLE);
                                }
                                //用户信息存储
                                User user = SharedPreferenceUtil.getInstance().getUser();
                                // Copies the server profile over the stored user and writes it
                                // back. uid and study_time arrive as strings and go through
                                // Integer.parseInt, so a non-numeric value throws before setUser,
                                // nothing is saved and the error consumer below receives it.
                                user.setUname(userInfo.getData().getUser().getUname());
                                user.setHeadimg(userInfo.getData().getUser().getHeadimg());
                                user.setEmail(userInfo.getData().getUser().getEmail());
                                user.setUid(Integer.parseInt(userInfo.getData().getUser().getUid()));
                                user.setPhone(userInfo.getData().getUser().getPhone());
                                user.setRank(userInfo.getData().getUser().getRank());
                                user.setStudy_time(Integer.parseInt(userInfo.getData().getUser().getStudy_time()));
                                SharedPreferenceUtil.getInstance().setUser(user);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Request failures end here, and so do exceptions thrown in the
                            // success consumer, such as a failed parseInt. Only the stack trace is
                            // printed, and the views keep their previous values.
                            throwable.printStackTrace();
                        }
                    });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the page timing under the same label that onPause and onHiddenChanged use to close
        // it.
        JAnalyticsInterface.onPageStart(getContext(), "个人中心");
    }

    @Override
    public void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getContext(), "个人中心");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {//不隐藏时开始页面统计
            JAnalyticsInterface.onPageStart(getContext(), "个人中心");
        } else {
            // The page statistic ends here, when the fragment is hidden, and in onPause.
            JAnalyticsInterface.onPageEnd(getContext(), "个人中心");
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is made in onCreate, not per view, so it covers the fragment's whole
        // life and is disposed in onDestroy. Every LoginStateEvent, whether login or logout,
        // reloads the counts through getdata, which then picks the logged-out or the request path
        // from the stored uid.
        subscribe = RxBus.getDefault().toObservable(LoginStateEvent.class)
                .doOnNext(new Consumer<LoginStateEvent>() {
                    @Override
                    public void accept(LoginStateEvent event) throws Exception {
                        getdata();
                        if (event.isLogin()) {
                        }
                    }
                }).subscribe();
    }

    @Override
    protected void lazyLoad() {

    }

    @OnClick({R.id.rl_user_info, R.id.rl_book, R.id.rl_collection, R.id.rl_mycoupon,
            R.id.rl_message, R.id.rl_order,R.id.rl_myqa})
    public void onclick(View view) {
        // Login gate for the seven rows bound to this method. A stored uid of 0 or below opens
        // LoginActivity instead of the tapped screen.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        if (uid <= 0) {
            Intent loginActivity = new Intent(getActivity(), LoginActivity.class);
            startActivity(loginActivity);
        } else {
            switch (view.getId()) {
                case R.id.rl_user_info:
                    Intent changePersonInfoActivity = new Intent(getActivity(), PersonInfoActivity.class);
                    startActivity(changePersonInfoActivity);
                    MobclickAgent.onEvent(getActivity(), "my_profile");
                    SensorsDataAPI.sharedInstance(getActivity()).track("my_profile");
                    break;
                case R.id.rl_book:
                    MobclickAgent.onEvent(getActivity(), "mystudy_mybook");
                    SensorsDataAPI.sharedInstance(getActivity()).track("mystudy_mybook");
                    Intent buyBooks = new Intent(getActivity(), BuyBooksAndCoursesActivity.class);
                    startActivity(buyBooks);
                    break;
                case R.id.rl_collection:
                    MobclickAgent.onEvent(getActivity(), "mystudy_mycollection");
                    SensorsDataAPI.sharedInstance(getActivity()).track("mystudy_mycollection");
                    Intent myCollectionsActivity = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivity(myCollectionsActivity);
                    break;
                case R.id.rl_mycoupon:
                    //我的优惠券
                    Intent intentCoupon = new Intent(getActivity(), MyCouponActivity.class);
                    // Started for result with request code 100, so that a result code of 101
                    // coming back can trigger a reload in onActivityResult.
                    startActivityForResult(intentCoupon, 100);
                    MobclickAgent.onEvent(getActivity(), "my_coupon");
                    SensorsDataAPI.sharedInstance(getActivity()).track("my_coupon");
                    break;
                case R.id.rl_message:
                    //我的私信
                    if (!TextUtils.isEmpty(new_message)) {
                        // Clears the stored new-message marker before the message list opens. The
                        // decision uses the snapshot taken in onCreateView, not a fresh read.
                        SharedPreferenceUtil.getInstance().putString("new_message", "");
                    }
                    Intent messageIntent = new Intent(getActivity(), MessageActivityNew.class);
                    startActivityForResult(messageIntent,100);
                    MobclickAgent.onEvent(getActivity(), "my_message");
                    SensorsDataAPI.sharedInstance(getActivity()).track("my_message");
                    break;
                case R.id.rl_order:
                    Intent intentOrder = new Intent(getActivity(), MyOrderActivity.class);
                    startActivity(intentOrder);
                    break;
                case R.id.rl_myqa:
                    Intent intentqa = new Intent(getActivity(), MyQaActivity.class);
                    startActivity(intentqa);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on resultCode, not requestCode. Any screen started for result that returns
        // 101 reloads the coupon and message data; every other code only reaches super.
        switch (resultCode) {
            case 101:
                getdata();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.rl_set, R.id.rl_evaluate, R.id.feedback_item, R.id.rl_about_us})
    public void onViewClicked(View view) {
        // Unlike onclick, these four rows open their screens whether or not a user is logged in.
        switch (view.getId()) {
            case R.id.rl_set:
                Intent appSetActivity = new Intent(getActivity(), AppSetActivity.class);
                startActivity(appSetActivity);
                MobclickAgent.onEvent(getActivity(), "my_setting");
                SensorsDataAPI.sharedInstance(getActivity()).track("my_setting");
                break;
            case R.id.rl_evaluate:
                MobclickAgent.onEvent(getActivity(), "my_evaluate");
                SensorsDataAPI.sharedInstance(getActivity()).track("my_evaluate");
                // The store page opens only when at least one installed app answers the app-market
                // category; otherwise the tap only records the two analytics events.
                if (queryInstalledMarketPkgs(getContext()).size() != 0) {
                    String mAddress = "market://details?id=com.example.ixneren";
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse(mAddress));
                    startActivity(marketIntent);

                }
                break;
            case R.id.feedback_item:
                Intent appFeedBackActivity = new Intent(getActivity(), AppFeedBackActivity.class);
                startActivity(appFeedBackActivity);
                MobclickAgent.onEvent(getActivity(), "my_feedback");
                SensorsDataAPI.sharedInstance(getActivity()).track("my_feedback");
                break;
            case R.id.rl_about_us:
                Intent aboutIxneren = new Intent(getActivity(), AboutIxnerenActivity.class);
                startActivity(aboutIxneren);
                MobclickAgent.onEvent(getActivity(), "my_about_us");
                SensorsDataAPI.sharedInstance(getActivity()).track("my_about_us");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the LoginStateEvent subscription made in onCreate, so that events posted later no
        // longer call getdata.
        subscribe.dispose();
    }

    /**
     * Returns the package names of activities that answer ACTION_MAIN with CATEGORY_APP_MARKET. A
     * null context or no match gives an empty list. The evaluate row only checks whether the list
     * is empty.
     */
    private static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<>();
        if (context == null) return pkgs;

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        if (infos == null || infos.size() == 0) return pkgs;

        int size = infos.size();
        for (int i = 0; i < size; i++) {
            String pkgName = "";
            // If reading activityInfo throws, pkgName stays empty and the isEmpty check below
            // skips that entry instead of adding a blank name.
            try {
                ActivityInfo activityInfo = infos.get(i).activityInfo;
                pkgName = activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(pkgName)) {
                pkgs.add(pkgName);
            }
        }

        return pkgs;
    }
}
