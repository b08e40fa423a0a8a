/*
 * Shows the signed-in user's wrongly answered questions as a list and, when an item is tapped, as
 * a pager of question pages where the shown question can be removed. onCreate binds views, sets
 * the LaTeX colour and static flags, then builds both adapters in initView before initData sends
 * the request, because the response handler refreshes those adapters. The response fills parallel
 * lists that share one index: the list beans, the parsed question beans, the static recordList of
 * past answers, and one fragment per question. Both the back icon and onBackPressed return from
 * the pager to the list before the activity is left.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.discovery.adapter.ErrorQuestionListAdapter;
import com.ixneren.dxkt.modules.discovery.adapter.QuestionFragmentAdapter;
import com.ixneren.dxkt.modules.discovery.domain.ErrorQuestionListBean;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperBean;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.scilab.forge.jlatexmath.core.AjLatexMath;

public class ErrorBookActivity extends BaseActivity {

    private Context context;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private ErrorQuestionListAdapter adapter;
    /**
     * Server items for the list; index i here matches listquestion, recordList and the pager's
     * fragments.
     */
    public ArrayList<ErrorQuestionListBean.DataBean> list = new ArrayList<>();
    public ArrayList<ExamPaperBean.DataBean.PaperBean.QuestionsBean> listquestion = new ArrayList<>();
    /**
     * Pages for the ViewPager. examPaperFragmentAdapter holds this same list, so pages change when
     * it is edited here and the adapter is then notified.
     */
    ArrayList<Fragment> mListfrsgment = new ArrayList<>();
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_del_error)
    TextView tvDelError;

    /**
     * Static, so other classes can read it without a reference to this activity. Each element is
     * either one RecordBean or an ArrayList of them, following the shape of that item's record. It
     * is recreated on each onCreate.
     */
    public static ArrayList<Object> recordList;
    private QuestionFragmentAdapter examPaperFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_book);
        ButterKnife.bind(this);
        context = this;
        AjLatexMath.init(this);
        AjLatexMath.setColor(ContextCompat.getColor(context, R.color.color_66));
        // This static field of another activity is set before any question fragment is made, so
        // pages opened here show the analysis.
        DoProblemsActivity.isShowAnalysis = true;//是否显示解析
        recordList = new ArrayList<>();
        // initView must run first, because the network callback in initData notifies both adapters
        // that initView creates.
        initView();
        initData();
    }

    private void initData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // Without a positive uid no request is made, so the list stays empty and the adapter shows
        // its empty view.
        if (uid > 0) {
            RetrofitSingleton.getInstance().getsApiService().getErrorQuestionList(uid + "").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> Logger.e(throwable.toString()))
                    .subscribe(jsonObject -> {
                        ErrorQuestionListBean errorQuestionListBean = new Gson().fromJson(jsonObject, ErrorQuestionListBean.class);
                        list.addAll(errorQuestionListBean.getData());
                        adapter.notifyDataSetChanged();

                        // The same response is read again as raw JSON, so each item's question
                        // object becomes the QuestionsBean type that the question fragments take.
                        JsonArray data = jsonObject.get("data").getAsJsonArray();
                        for (int i = 0; i < data.size(); i++) {
                            JsonObject question = data.get(i).getAsJsonObject().get("question").getAsJsonObject();
                            ExamPaperBean.DataBean.PaperBean.QuestionsBean questionsBean = new Gson().fromJson(question, ExamPaperBean.DataBean.PaperBean.QuestionsBean.class);
                            listquestion.add(questionsBean);
                            // Gson leaves the untyped record as a LinkedTreeMap when there is one
                            // answer, or as a list of them when there are several. Both are turned
                            // into RecordBeans from the answer and time keys; for example, a list
                            // of two maps gives one two-element ArrayList entry.
                            if (list.get(i).getRecord() instanceof LinkedTreeMap) {
                                LinkedTreeMap linkedTreeMap = ((LinkedTreeMap) list.get(i).getRecord());
                                ExamPaperBean.DataBean.LastSubmitBean.RecordBean recordBean = new ExamPaperBean.DataBean.LastSubmitBean.RecordBean(linkedTreeMap.get("answer").toString(),
                                        linkedTreeMap.get("time").toString());
                                recordList.add(recordBean);
                            } else {
                                ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean> recordBeans = new ArrayList<>();
                                for (int k = 0; k < ((ArrayList<LinkedTreeMap>)list.get(i).getRecord()).size(); k++) {
                                    LinkedTreeMap linkedTreeMap = ((ArrayList<LinkedTreeMap>)list.get(i).getRecord()).get(k);
                                    ExamPaperBean.DataBean.LastSubmitBean.RecordBean recordBean = new ExamPaperBean.DataBean.LastSubmitBean.RecordBean(linkedTreeMap.get("answer").toString(),
                                            linkedTreeMap.get("time").toString());
                                    recordBeans.add(recordBean);
                                }
                                recordList.add(recordBeans);
                            }
                        }
                        // Runs only after every list is filled, since page i is built from
                        // listquestion.get(i).
                        initFragment();
                    }, Throwable::printStackTrace);
        }
    }

    /**
     * Picks a page type from the question type text. 单选题 (single choice) gets a choice page with
     * its index as big, 主观题 (subjective) gets a subjective page with no index, and any other type
     * gets a cloze page with big set and small set to 0. For example, types single, subjective and
     * other at indices 0, 1 and 2 give Choice(big 0), Subjective, and Cloze(big 2, small 0).
     */
    private void initFragment() {
        for (int i = 0; i < list.size(); i++) {
            if ("单选题".equals(list.get(i).getQuestion().getQuestion_type().getQuestion_type())) {
                ChoiceQuestionFragment choiceQuestionFragment = new ChoiceQuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("question", listquestion.get(i));
                bundle.putInt("big", i);
                choiceQuestionFragment.setArguments(bundle);
                mListfrsgment.add(choiceQuestionFragment);
            } else if ("主观题".equals(list.get(i).getQuestion().getQuestion_type().getQuestion_type())) {
                SubjectiveQuestionFragment subjectiveQuestionFragment = new SubjectiveQuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("question", listquestion.get(i));
                subjectiveQuestionFragment.setArguments(bundle);
                mListfrsgment.add(subjectiveQuestionFragment);
            } else {
                ClozeQuestionFragment clozeQuestionFragment = new ClozeQuestionFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("question", listquestion.get(i));
                bundle.putInt("big", i);
                bundle.putInt("small", 0);
                clozeQuestionFragment.setArguments(bundle);
                mListfrsgment.add(clozeQuestionFragment);
            }
        }
        examPaperFragmentAdapter.notifyDataSetChanged();
    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(manager);
        adapter = new ErrorQuestionListAdapter(R.layout.item_error_question, list, context);
        recycleview.setAdapter(adapter);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empey_error_question, null);
        adapter.setEmptyView(emptyView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The visibility check ignores taps while the pager is already shown. The list
                // position equals the pager index because pages are built in list order.
                if (recycleview.getVisibility() == View.VISIBLE) {
                    recycleview.setVisibility(View.GONE);
                    viewpager.setVisibility(View.VISIBLE);
                    tvDelError.setVisibility(View.VISIBLE);
                    // Passing false jumps straight to the page without scrolling through the pages
                    // in between.
                    viewpager.setCurrentItem(position,false);
                }
            }
        });

        examPaperFragmentAdapter = new QuestionFragmentAdapter(getSupportFragmentManager(), mListfrsgment);
        viewpager.setAdapter(examPaperFragmentAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby pages are not
        // rebuilt while swiping.
        viewpager.setOffscreenPageLimit(3);
    }

    @OnClick({R.id.back, R.id.tv_del_error})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_del_error:
                delErrorQuestion();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // While a question is open, back returns to the list instead of closing the activity. The
        // back icon also goes through here.
        if (viewpager.getVisibility() == View.VISIBLE) {
            recycleview.setVisibility(View.VISIBLE);
            viewpager.setVisibility(View.GONE);
            tvDelError.setVisibility(View.GONE);
        } else super.onBackPressed();
    }

    public void delErrorQuestion(){
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        // The question is taken from the pager position before the request is sent, so later
        // swipes do not change what is sent or removed.
        ErrorQuestionListBean.DataBean question = list.get(viewpager.getCurrentItem());
        RetrofitSingleton.getInstance().getsApiService().delErrorQuestion(uid + "",question.get_id().get$id()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(jsonObject -> {
            // A state of 1 in the reply means the removal succeeded. Any other value, or a network
            // error, shows the failure toast and leaves the lists unchanged.
            if (jsonObject.get("state").getAsInt() == 1){
                ToastUtil.showShort("移除成功");
                // Removing the same index from all three lists keeps them aligned with the pager.
                // The index is the sent question's, even if another page is shown by now.
                int currentItem = list.indexOf(question);
                list.remove(currentItem);
                listquestion.remove(currentItem);
                mListfrsgment.remove(currentItem);
                examPaperFragmentAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
                if (list.isEmpty()) {
                    // Nothing is left to show or remove, so the empty list replaces the pager.
                    recycleview.setVisibility(View.VISIBLE);
                    viewpager.setVisibility(View.GONE);
                    tvDelError.setVisibility(View.GONE);
                }
            } else{
                ToastUtil.showShort("移除失败");
            }
        }, throwable -> {
            throwable.printStackTrace();
            ToastUtil.showShort("移除失败");
        });
    }

}
