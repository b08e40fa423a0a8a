/*
 * Loads one exam paper by the id passed in the intent and lets the user answer it page by page in
 * a ViewPager, with a countdown that submits the answers when time runs out. getData fetches the
 * paper and builds three things from it. It builds a nested answer record (recordList) that
 * mirrors the paper's question nesting, the score totals, and one fragment page per question, with
 * an answer-sheet page added last. The countdown is created during loading but only starts when
 * the user confirms the start dialog. fragmentJump turns a flat answer-sheet position into a page
 * and, for grouped questions, a child index. onActivityResult then closes the screen, switches on
 * analysis, or resets the record and restarts the timer for a retake. The paper, the record, the
 * image map and the analysis flag are public static, so any class can read or replace them while
 * the exam runs.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.discovery.adapter.QuestionFragmentAdapter;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperBean;
import com.ixneren.dxkt.modules.discovery.domain.SubmitRecordBackBean;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pages hold the questions in section order, one page per top-level question, followed by a single
 * AnswerCodeFragment as the last page, so getCount() - 1 is the answer sheet and getCount() - 2 is
 * the last question.
 */
public class DoProblemsActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_count)
    TextView tvCount;
    public String id;// 试卷id
    private ArrayList<Fragment> mListfrsgment;// 题的Fragment
    private QuestionFragmentAdapter examPaperFragmentAdapter;// 适配器
    private int totalScore;//总分数
    public int totalScoreNoSubjective;//非主观题总分数
    private int questionCount;// 题目数量
    CountDownTimer downTimer;// 计时器
    public int secondsLeft;// 剩了多少秒
    private int totalTime;// 总共时间
    public static ExamPaperBean mExamPaperBean;// 试卷信息返回的bean
    public static boolean isShowAnalysis = false;// 是否显示答案解析
    Context context;
    /**
     * Cleared to a new map on every onCreate; this class only creates it and never reads or writes
     * entries.
     */
    public static HashMap<String, String> imgList;
    /**
     * Outer index is the section and inner index the question, matching
     * getQuestions().get(i).get(j). Each entry is a single RecordBean for a plain question, or an
     * ArrayList of RecordBeans with one per child question. Every slot starts as ("-1", "0") and
     * the whole structure is sent as JSON on submit.
     */
    public static List<ArrayList<Object>> recordList;
    /**
     * Page that back returns to from the answer sheet. It is set when the answer sheet is opened
     * by click, or when the last question page is selected.
     */
    private int currentItem;
    @BindView(R.id.ll_question_code)
    LinearLayout llQuestionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getData because the adapter is built over mListfrsgment.
        // getData later appends to that same list and then notifies the adapter, so the list must
        // exist first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_problems);
        ButterKnife.bind(this);
        context = this;
        id = getIntent().getStringExtra("id");
        mListfrsgment = new ArrayList<>();
        imgList = new HashMap<>();
        initView();
        getData();
    }

    /**
     * Runs once per onCreate, asynchronously: the network call happens on an IO thread and all
     * page and record building happens on the main thread when the response arrives.
     */
    private void getData() {
        Observable<ExamPaperBean> observable;
        int useId = SharedPreferenceUtil.getInstance().getUser().getUid();
        // A uid of zero or less is treated as no logged-in user, so the paper is requested without
        // a user id.
        if (useId <= 0) {
            observable = RetrofitSingleton.getInstance().getsApiService().getExamPaper(id);
        } else {
            observable = RetrofitSingleton.getInstance().getsApiService().getExamPaper(id, useId + "");
        }
        // Errors are only logged and printed. Nothing is shown to the user and the pager stays
        // empty, because pages are built only on success.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> Logger.e(throwable.toString()))
                .compose(this.<ExamPaperBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(examPaperBean -> {
                    mExamPaperBean = examPaperBean;
                    // Built fresh on each load. A question whose getQuestions() is null gets one
                    // placeholder; otherwise it gets one placeholder per child, so an empty child
                    // list yields an empty inner list.
                    recordList = new ArrayList<>();
                    // 初始化list
                    for (int i = 0; i < mExamPaperBean.getData().getPaper().getQuestions().size(); i++) {
                        ArrayList<Object> arrayLists = new ArrayList<>();
                        for (int j = 0; j < mExamPaperBean.getData().getPaper().getQuestions().get(i).size(); j++) {
                            if (mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions() == null) {
                                ExamPaperBean.DataBean.LastSubmitBean.RecordBean recordBean = new ExamPaperBean.DataBean.LastSubmitBean.RecordBean("-1", "0");
                                arrayLists.add(recordBean);
                            } else {
                                ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean> recordBeanList = new ArrayList<>();
                                for (int k = 0; k < mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions().size(); k++) {
                                    ExamPaperBean.DataBean.LastSubmitBean.RecordBean recordBean = new ExamPaperBean.DataBean.LastSubmitBean.RecordBean("-1", "0");
                                    recordBeanList.add(recordBean);
                                }
                                arrayLists.add(recordBeanList);
                            }
                        }
                        recordList.add(arrayLists);
                    }
                    int index = 0;
                    questionCount = examPaperBean.getData().getPaper().getQuestion_count();
                    tvCount.setText(1 + "/" + questionCount);
                    // Duration is parsed as whole minutes. A non-numeric value throws inside this
                    // callback, which RxJava passes to the error consumer at the end, so no pages
                    // are built.
                    totalTime = Integer.parseInt(examPaperBean.getData().getPaper().getDuration());
                    int paperTotalTime = totalTime * 60;
                    int min = paperTotalTime / 60;
                    String sec = paperTotalTime % 60 + "";
                    // Shows the full time before the countdown starts. For example, duration "30"
                    // gives 1800 seconds, so min is 30 and sec "0" is padded, giving "30:00".
                    tvCountDown.setText(min + ":" + (sec.length() == 1 ? "0" + sec : sec));
                    // The timer is only created here; it starts in the dialog's sure callback
                    // below.
                    initTimer(totalTime);
                    for (int i = 0; i < mExamPaperBean.getData().getPaper().getPaper_template().getSections().size(); i++) {
                        // Sums every section's total_score and, separately, every section not
                        // typed 主观题. For example, sections of 40, 30 and 30 where the last is
                        // subjective give totalScore 100 and totalScoreNoSubjective 70. Neither
                        // field is reset before summing.
                        totalScore = totalScore + Integer.parseInt(mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getTotal_score());
                        String questionType = mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getQuestion_type().getQuestion_type();
                        if (!"主观题".equals(questionType)) {
                            totalScoreNoSubjective = totalScoreNoSubjective + Integer.parseInt(mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getTotal_score());
                        }
                    }
                    StartAnswerDialog mStartAnswerDialog = new StartAnswerDialog(context, examPaperBean.getData().getPaper().getPaper(), Integer.parseInt(examPaperBean.getData().getPaper().getChild_question_count()), totalScore);
                    mStartAnswerDialog.show();
                    mStartAnswerDialog.setOnSureListener(new StartAnswerDialog.OnSureListener() {
                        @Override
                        public void sure() {
                            // The countdown starts only when the user confirms the start dialog,
                            // so secondsLeft stays 0 until then.
                            downTimer.start();
                        }
                    });
                    // Template section i is paired with question group getQuestions().get(i), so
                    // both lists must line up by index. A section whose type string matches none
                    // of the branches below gets no pages, but its questions still have slots in
                    // recordList.
                    for (int i = 0; i < examPaperBean.getData().getPaper().getPaper_template().getSections().size(); i++) {
                        if ("单选题".equals(examPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getQuestion_type().getQuestion_type())) {
                            //单选题
                            for (int j = 0; j < examPaperBean.getData().getPaper().getQuestions().get(i).size(); j++) {
                                ChoiceQuestionFragment mChoiceQuestionFragment = new ChoiceQuestionFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("question", examPaperBean.getData().getPaper().getQuestions().get(i).get(j));
                                // big and small are the section and question indices that locate
                                // this question's slot in recordList.
                                bundle.putInt("big", i);
                                bundle.putInt("small", j);
                                // Only the first question of each section carries the paper title,
                                // section type and description.
                                if (j == 0) {
                                    bundle.putString("title", mExamPaperBean.getData().getPaper().getPaper());
                                    // Only single-choice sections prefix the type with the 1-based
                                    // section number, for example "2、" plus the title for the
                                    // second section.
                                    bundle.putString("type", (i + 1) + "、" + mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getTitle());
                                    bundle.putString("description", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getDescription());
                                }
                                mChoiceQuestionFragment.setArguments(bundle);
                                mListfrsgment.add(mChoiceQuestionFragment);
                                index++;
                            }
                        } else if ("主观题".equals(examPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getQuestion_type().getQuestion_type())) {
                            //主观题
                            for (int j = 0; j < examPaperBean.getData().getPaper().getQuestions().get(i).size(); j++) {
                                SubjectiveQuestionFragment mSubjectiveQuestionFragment = new SubjectiveQuestionFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("question", examPaperBean.getData().getPaper().getQuestions().get(i).get(j));
                                bundle.putInt("big", i);
                                bundle.putInt("small", j);
                                if (j == 0) {
                                    bundle.putString("title", mExamPaperBean.getData().getPaper().getPaper());
                                    bundle.putString("type", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getTitle());
                                    bundle.putString("description", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getDescription());
                                }
                                mSubjectiveQuestionFragment.setArguments(bundle);
                                mListfrsgment.add(mSubjectiveQuestionFragment);
                                index++;
                            }
                        } else if ("完形填空".equals(examPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getQuestion_type().getQuestion_type())
                                || "阅读理解".equals(examPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getQuestion_type().getQuestion_type())) {
                            //完形阅读填空
                            for (int j = 0; j < examPaperBean.getData().getPaper().getQuestions().get(i).size(); j++) {
                                ClozeQuestionFragment mClozeQuestionFragment = new ClozeQuestionFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("question", examPaperBean.getData().getPaper().getQuestions().get(i).get(j));
                                bundle.putInt("big", i);
                                bundle.putInt("small", j);
                                if (j == 0) {
                                    bundle.putString("title", mExamPaperBean.getData().getPaper().getPaper());
                                    bundle.putString("type", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getTitle());
                                    bundle.putString("description", mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getDescription());
                                }
                                mClozeQuestionFragment.setArguments(bundle);
                                mListfrsgment.add(mClozeQuestionFragment);
                                index++;
                            }
                        }
                    }
                    // The answer sheet is always the final page and receives the total child
                    // question count as its question_count.
                    AnswerCodeFragment answerCodeFragment = new AnswerCodeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("question_count", Integer.parseInt(examPaperBean.getData().getPaper().getChild_question_count()));
                    answerCodeFragment.setArguments(bundle);
                    mListfrsgment.add(answerCodeFragment);
                    index++;
                    // Pages were added to the list the adapter already holds, so this notify is
                    // what makes them appear.
                    examPaperFragmentAdapter.notifyDataSetChanged();
                }, Throwable::printStackTrace);
    }

    /**
     * position is a flat index over answerable items: a plain question counts once and a grouped
     * question counts once per child. index walks that flat order and count is the page index,
     * advanced once per question. For example, with two plain questions in section 0 and a
     * five-child cloze in section 1, position 3 reaches the cloze at page 2 with k = 1. A position
     * past the end leaves the pager where it is.
     */
    public void fragmentJump(int position) {
        int index = 0;
        int j;
        int count = 0;
        for (int i = 0; i < mExamPaperBean.getData().getPaper().getQuestions().size(); i++) {
            String questionType = mExamPaperBean.getData().getPaper().getPaper_template().getSections().get(i).getQuestion_type().getQuestion_type();
            for (j = 0; j < mExamPaperBean.getData().getPaper().getQuestions().get(i).size(); j++) {
                // Null or empty child lists are both treated as a single plain question here.
                if (mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions() == null || mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions().size() == 0) {
                    if (index == position) {
                        // A plain question is shown without animation, while a grouped one below
                        // uses the default smooth scroll.
                        viewpager.setCurrentItem(count, false);
                        return;
                    }
                    index++;
                } else {
                    for (int k = 0; k < mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions().size(); k++) {
                        if (index == position) {
                            viewpager.setCurrentItem(count);
                            // Grouped questions outside subjective sections are assumed to be
                            // ClozeQuestionFragment pages, as getData builds for cloze and reading
                            // sections. The page is then told which child k to show.
                            if (!"主观题".equals(questionType)) {
                                ClozeQuestionFragment fragment = (ClozeQuestionFragment) examPaperFragmentAdapter.getItem(count);
                                fragment.fragmentJump(k);
                            }
                            return;
                        }
                        index++;
                    }
                }

                count++;
            }
        }
    }

    private void initView() {
        // The flag is static, so it is reset here so that analysis mode from an earlier exam does
        // not carry into this one.
        isShowAnalysis = false;
        examPaperFragmentAdapter = new QuestionFragmentAdapter(getSupportFragmentManager(), mListfrsgment);
        viewpager.setAdapter(examPaperFragmentAdapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipe.
        viewpager.setOffscreenPageLimit(3);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // The counter uses the page index, so it counts top-level questions rather than
                // child questions.
                tvCount.setText(i + 1 + "/" + questionCount);
                // Reaching the last question page records it, so back from the answer sheet
                // returns there even if the user swiped to the sheet.
                if (i == examPaperFragmentAdapter.getCount() - 2) {
                    currentItem = examPaperFragmentAdapter.getCount() - 2;
                }
                // The answer-sheet button is hidden while the answer sheet itself is shown.
                if (i == examPaperFragmentAdapter.getCount() - 1) {
                    llQuestionCode.setVisibility(View.GONE);
                } else {
                    llQuestionCode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.img_back, R.id.ll_question_code})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.ll_question_code:
                // mListfrsgment.size() is one past the last index. ViewPager clamps an
                // out-of-range item to its last page, so this opens the answer sheet without
                // animation.
                currentItem = viewpager.getCurrentItem();
                viewpager.setCurrentItem(mListfrsgment.size(), false);
                break;
        }
    }

    /**
     * 初始化定时器
     */
    private void initTimer(long totalTime) {
        // The parameter shadows the field of the same name and is in minutes. For example, 30
        // gives 1,800,000 ms, ticking once per second.
        downTimer = new CountDownTimer(totalTime * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 125400 remaining milliseconds give secondsLeft = 125 and the label
                // "2:05".
                secondsLeft = (int) millisUntilFinished / 1000;
                int min = secondsLeft / 60;
                String sec = secondsLeft % 60 + "";
                tvCountDown.setText(min + ":" + (sec.length() == 1 ? "0" + sec : sec));
            }

            @Override
            public void onFinish() {
                Logger.e("做题结束");
                // Builds the automatic submission from the stored user id, the paper id, the
                // previous submission id and the serialized record.
                String useId = SharedPreferenceUtil.getInstance().getUser().getUidString();
                String lastSubmitID = null;
                // last_submit is converted to LastSubmitBean by writing it to JSON and parsing it
                // back, then its id is read. lastSubmitID stays null when the paper has no
                // previous submission.
                if (mExamPaperBean.getData().getLast_submit() != null) {
                    String lastSubmitJson = new Gson().toJson(mExamPaperBean.getData().getLast_submit());
                    ExamPaperBean.DataBean.LastSubmitBean lastSubmitBean = new Gson().fromJson(lastSubmitJson, ExamPaperBean.DataBean.LastSubmitBean.class);
                    lastSubmitID = lastSubmitBean.get_id().get$id();
                }
                String record = new Gson().toJson(recordList);
                // Submits automatically when time runs out. secondsLeft holds the seconds from the
                // last tick, which need not be 0.
                RetrofitSingleton.getInstance().getsApiService().submitQuestionRecord(useId, id, lastSubmitID, record, secondsLeft + "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(DoProblemsActivity.this.<SubmitRecordBackBean>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(submitRecordBackBean -> {
                            // State 1 opens the result screen for result with request code 200.
                            // The screen gets the server response, the seconds used and the
                            // non-subjective total; its result codes are handled in
                            // onActivityResult. Any other state shows the server's message.
                            if (submitRecordBackBean.getState() == 1) {
                                Intent intent = new Intent(context, AnswerResultActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("submit_record", submitRecordBackBean);
                                bundle.putInt("use_time", getUseTime());
                                bundle.putInt("tota_score_nosubjective", totalScoreNoSubjective);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 200);
                            } else {
                                ToastUtil.showShort(submitRecordBackBean.getMsg());
                            }
                        }, throwable -> {
                            throwable.printStackTrace();
                            ToastUtil.showShort("提交失败");
                        });
            }
        };
    }

    /**
     * 获取用了多长时间
     */
    public int getUseTime() {
        // Seconds used are total seconds minus seconds left. For example, 30 minutes with
        // secondsLeft = 1200 gives 600. Before the first tick secondsLeft is 0, so the full duration
        // is returned.
        return totalTime * 60 - secondsLeft;
    }


    /**
     * 跳到下一页
     */
    public void nextPager() {
        // Advances one page after 100 ms, posted to the pager so it runs on the main thread. Past
        // the last page the pager clamps to the answer sheet.
        viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling prevents onFinish from firing and submitting after the activity is gone. The
        // timer is null if the paper never loaded.
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // On the answer sheet, back returns to the remembered question page instead of leaving the
        // exam.
        if (viewpager.getCurrentItem() == examPaperFragmentAdapter.getCount() - 1) {
            viewpager.setCurrentItem(currentItem, false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, and result codes other than 200, 300 and 400 leave the
        // screen as it is.
        super.onActivityResult(requestCode, resultCode, data);
        // This switches on resultCode from AnswerResultActivity. 200 closes the exam, 300 shows
        // analysis from the first page, and 400 clears all answers and restarts the countdown at
        // the first page.
        switch (resultCode) {
            case 200:
                finish();
                break;
            case 300:
                isShowAnalysis = true;
                viewpager.setCurrentItem(0, false);
                break;
            case 400:
                // Cleared in place rather than replaced, so any holder of the same list reference
                // sees the reset. It is then refilled with the same placeholder layout that
                // getData builds.
                recordList.clear();
                for (int i = 0; i < mExamPaperBean.getData().getPaper().getQuestions().size(); i++) {
                    ArrayList<Object> arrayLists = new ArrayList<>();
                    for (int j = 0; j < mExamPaperBean.getData().getPaper().getQuestions().get(i).size(); j++) {
                        if (mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions() == null) {
                            ExamPaperBean.DataBean.LastSubmitBean.RecordBean recordBean = new ExamPaperBean.DataBean.LastSubmitBean.RecordBean("-1", "0");
                            arrayLists.add(recordBean);
                        } else {
                            ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean> recordBeanList = new ArrayList<>();
                            for (int k = 0; k < mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions().size(); k++) {
                                ExamPaperBean.DataBean.LastSubmitBean.RecordBean recordBean = new ExamPaperBean.DataBean.LastSubmitBean.RecordBean("-1", "0");
                                recordBeanList.add(recordBean);
                            }
                            arrayLists.add(recordBeanList);
                        }
                    }
                    recordList.add(arrayLists);
                }
                // The retake gets the full time again, with its automatic submit.
                downTimer.cancel();
                downTimer.start();
                viewpager.setCurrentItem(0, false);
                break;
        }
    }

    /**
     * Gson TypeAdapter for ExamPaperBean. As a non-static inner class, each instance needs an
     * enclosing DoProblemsActivity.
     */
    public class ExamPaperJsonAdapter extends TypeAdapter<ExamPaperBean> {

        @Override
        public void write(JsonWriter out, ExamPaperBean value) throws IOException {

        }

        @Override
        public ExamPaperBean read(JsonReader in) throws IOException {
            // Logs the reader's description, which includes its current position in the JSON.
            Logger.e(in.toString());
            ExamPaperBean mExamPaperBean = null;
            // A JSON null is consumed and mapped to a null bean. Anything else is parsed by a
            // fresh default Gson, which does not use this adapter, so parsing does not recurse
            // back into read.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                mExamPaperBean = new Gson().fromJson(in, ExamPaperBean.class);
            }
            return mExamPaperBean;
        }
    }
}
