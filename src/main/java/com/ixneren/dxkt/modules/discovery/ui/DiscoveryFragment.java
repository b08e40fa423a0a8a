/*
 * Builds the discovery tab: tiles that open web pages, the question bank screen or an exam
 * countdown page, plus a label that shows countdown text fetched from the server. Page start and
 * end events go to an analytics SDK on create, resume, pause and hidden-state changes, so the tab
 * counts as viewed only while it is shown. Most tile clicks also log a named event to two other
 * analytics SDKs before the target activity starts. onActivityCreated sends the countdown request,
 * and its subscription is bound to DESTROY_VIEW, so a late response is dropped once the view is
 * gone.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;
import com.ixneren.dxkt.modules.studycenter.ui.EntranceExamTimeActivity;
import com.example.ixneren.R;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class DiscoveryFragment extends BaseFragment {
    public static final String TAG = DiscoveryFragment.class.getSimpleName();
    @BindView(R.id.rl_zhishiku)
    RelativeLayout rlZhishiku;
    @BindView(R.id.rl_weishijuan)
    RelativeLayout rlWeishijuan;
    @BindView(R.id.rl_dancixian)
    RelativeLayout rlDancixian;
    @BindView(R.id.rl_entrance_exam)
    RelativeLayout rlEntranceExam;
    @BindView(R.id.rl_questions_bank)
    RelativeLayout rlQuestionsBank;
    private View rootview;
    /**
     * Set to the host activity in onCreateView and used as the Intent context by the tile
     * handlers.
     */
    private Context context;
    @BindView(R.id.tv_entrance_exam)
    TextView tvEntranceExam;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page start is logged here, again in onResume, and each time the fragment is shown
        // after being hidden; onPause and hiding log the page end.
        JAnalyticsInterface.onPageStart(getContext(), "发现");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            JAnalyticsInterface.onPageStart(getContext(), "发现");
        } else {
            JAnalyticsInterface.onPageEnd(getContext(), "发现");
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        JAnalyticsInterface.onPageStart(getContext(), "发现");
    }

    @Override
    public void onPause() {
        super.onPause();
        JAnalyticsInterface.onPageEnd(getContext(), "发现");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_discovery, container, false);
        ButterKnife.bind(this, rootview);
        context = getActivity();
        return rootview;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initExamTime();
    }

    /**
     * All four tiles open ImageAdapterWebview, and the clicked id decides the "url" extra; the
     * school-assess tile logs no analytics event.
     */
    @OnClick({R.id.rl_zhishiku, R.id.rl_weishijuan, R.id.rl_dancixian, R.id.rl_school_assess})
    public void onclick(View v) {
        Intent intent = new Intent(context, ImageAdapterWebview.class);
        switch (v.getId()) {
            case R.id.rl_zhishiku: {
                MobclickAgent.onEvent(getActivity(), "discover_knowledgebase");
                SensorsDataAPI.sharedInstance(getActivity()).track("discover_knowledgebase");
                intent.putExtra("url", "http://www.learnsite.example/knowledge");
                break;
            }
            case R.id.rl_weishijuan: {
                MobclickAgent.onEvent(getActivity(), "discover_wetest");
                SensorsDataAPI.sharedInstance(getActivity()).track("discover_wetest");
                intent.putExtra("url", "https://quiz.learnsite.example/profession/mba");
                break;
            }
            case R.id.rl_dancixian: {
                MobclickAgent.onEvent(getActivity(), "discover_wordman");
                SensorsDataAPI.sharedInstance(getActivity()).track("discover_wordman");
                intent.putExtra("url", "http://m.learnsite.example/game/dancixia");
                break;
            }
            case R.id.rl_school_assess:
                intent.putExtra("url", "http://m.learnsite.example/evaluating");
                break;
        }
        startActivity(intent);
    }

    @OnClick({R.id.rl_questions_bank})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_questions_bank: {
                Intent questionBankIntent = new Intent(getActivity(), QuestionsBankMainActivity.class);
                startActivity(questionBankIntent);
            }
            break;
        }
    }

    @OnClick(R.id.rl_entrance_exam)
    public void onclickExam(View view) {
        MobclickAgent.onEvent(getActivity(), "discover_countdown");
        SensorsDataAPI.sharedInstance(getActivity()).track("discover_countdown");
        // A uid of zero or less is sent as 0; for example, -1 becomes "uid=0". The screen is
        // started for a result with request code 100.
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        Intent intent = new Intent(context, EntranceExamTimeActivity.class);
        intent.putExtra("url", "http://m.learnsite.example/count_down?uid=" + (uid > 0 ? uid : 0));
        startActivityForResult(intent, 100);
    }

    private void initExamTime() {
        // The request runs on an IO thread and the result arrives on the main thread; the binding
        // disposes the request when the view is destroyed, so tvEntranceExam is never set after
        // that.
        RetrofitSingleton.getInstance().getsApiService()
                .getExamTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<JsonObject>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // getAsString throws if "data" is absent or JSON null, and RxJava passes
                        // that exception to the error consumer below.
                        String data = jsonObject.get("data").getAsString();//考试倒计时
                        // An empty countdown string also leaves the layout text in place.
                        if (!TextUtils.isEmpty(data)) {
                            tvEntranceExam.setText(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request or a missing "data" keeps the text from the layout.
                        throwable.printStackTrace();
                    }
                });
    }
}
