/*
 * Shows one passage question from an exam paper: the passage sits on top and a ViewPager below
 * holds one ClozeOptiosFragment page per sub-question. onActivityCreated reads the question and
 * its big and small indices from the arguments, then runs initView, initData and initRxbus in that
 * order, because the bus handler and FillText use the pager and adapter that initData builds. When
 * a ClozeOptionsUserBean for this fragment's big/small pair arrives on RxBus, the answer and a
 * timestamp go into the host DoProblemsActivity's recordList, the pager advances, and the chosen
 * option text is written into the passage blank. Tapping a blank in the passage moves the pager to
 * that blank's page.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.discovery.adapter.QuestionFragmentAdapter;
import com.ixneren.dxkt.modules.discovery.domain.ClozeOptionsUserBean;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperBean;
import com.ixneren.dxkt.modules.discovery.view.ReplaceSpan;
import com.ixneren.dxkt.modules.discovery.view.SpanController;
import com.example.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class ClozeQuestionFragment extends BaseFragment implements ReplaceSpan.OnClick {

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ll_subject_info)
    LinearLayout llSubjectInfo;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_question_count)
    TextView tvQuestionCount;
    @BindView(R.id.tv_question_type)
    TextView tvQuestionType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private View rootView;
    private Disposable subscribe;
    /**
     * Passage question taken from the arguments; its getQuestions() list gives one page per
     * sub-question, and the position k in that list is the page index.
     */
    private ExamPaperBean.DataBean.PaperBean.QuestionsBean questionsBean;
    private ArrayList<Fragment> mListfrsgment;
    private QuestionFragmentAdapter examPaperFragmentAdapter;
    /**
     * bigIndex and smallIndex place this passage in the paper as i and j; they are handed to every
     * page and compared with each incoming answer event.
     */
    private int bigIndex;
    private int smallIndex;
    private String title;
    private String type;
    private String description;
    private SpanController mSpc;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cloze_question, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() must carry these keys; an int key that is missing reads as 0.
        questionsBean = (ExamPaperBean.DataBean.PaperBean.QuestionsBean) bundle.getSerializable("question");
        bigIndex = bundle.getInt("big");
        smallIndex = bundle.getInt("small");

        title = bundle.getString("title");
        type = bundle.getString("type");
        description = bundle.getString("description");

        // initView reads questionsBean, and initData creates the adapter that nextPager and the
        // page counter rely on, so the bus listener is attached only after both have run.
        initView();
        initData();
        initRxbus();
    }

    private void initRxbus() {
        // Results arrive on the main thread because the handler changes views. Every instance of
        // this class gets every ClozeOptionsUserBean, so the i/j check keeps only events for this
        // passage.
        subscribe = RxBus.getDefault().toObservable(ClozeOptionsUserBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(clozeOptionsUserBean -> {
            if (bigIndex == clozeOptionsUserBean.getI() && smallIndex == clozeOptionsUserBean.getJ()) {
                // nextPager only posts a page change 100 ms later, so the FillText call below
                // still sees the page where the answer was picked.
                nextPager();
                // recordList is indexed by i and then j, which gives a list of records indexed by
                // k; the chosen option position and the current time in milliseconds are stored as
                // strings.
                DoProblemsActivity activity = (DoProblemsActivity) getActivity();
                ((ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) activity.recordList.get(clozeOptionsUserBean.getI()).get(clozeOptionsUserBean.getJ())).get(clozeOptionsUserBean.getK()).setAnswer(clozeOptionsUserBean.getPosition() + "");
                ((ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) activity.recordList.get(clozeOptionsUserBean.getI()).get(clozeOptionsUserBean.getJ())).get(clozeOptionsUserBean.getK()).setTime(System.currentTimeMillis() + "");

                // The option text is prefixed with the 1-based sub-question number; for example, k
                // = 2 with the option "went" gives "3.went".
                String s = questionsBean.getQuestions().get(clozeOptionsUserBean.getK()).getOptions().get(clozeOptionsUserBean.getPosition());
                FillText((clozeOptionsUserBean.getK() + 1) + "." + s);
            }
        });
    }


    private void initData() {

        // Each page receives its sub-question under "options", together with the i, j and k
        // indices that locate it.
        mListfrsgment = new ArrayList<>();

        for (int i = 0; i < questionsBean.getQuestions().size(); i++) {
            Fragment mClozeOptiosFragment = new ClozeOptiosFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("options", questionsBean.getQuestions().get(i));
            bundle.putInt("i", bigIndex);
            bundle.putInt("j", smallIndex);

            bundle.putInt("k", i);
            mClozeOptiosFragment.setArguments(bundle);
            mListfrsgment.add(mClozeOptiosFragment);
        }

        // The child fragment manager ties the pages to this fragment's lifecycle and not to the
        // activity's.
        examPaperFragmentAdapter = new QuestionFragmentAdapter(getChildFragmentManager(), mListfrsgment);
        viewpager.setAdapter(examPaperFragmentAdapter);
        examPaperFragmentAdapter.notifyDataSetChanged();
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // The counter is 1-based: with five pages, index 0 shows "1/5".
                tvQuestionCount.setText((i + 1) + "/" + examPaperFragmentAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set here because ViewPager does not call onPageSelected for the first page it shows.
        tvQuestionCount.setText("1" + "/" + examPaperFragmentAdapter.getCount());
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        // The header block stays visible only when title, type and description are all non-empty.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(type) || TextUtils.isEmpty(description)) {
            llSubjectInfo.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvType.setText(type);
            tvDescription.setText(description);
        }
        // Only this type label sends the passage to SpanController, with mark tags turned into
        // brackets around blanks. Other types strip every tag and show plain text. mSpc is created
        // only in this branch; FillText skips passages without it.
        if ("完形填空".equals(questionsBean.getQuestion_type().getQuestion_type())) {
            mSpc = new SpanController();

            mSpc.makeData(this, tvSubject, questionsBean.getQuestion().replaceAll("<mark>", "[").replaceAll("</mark>", "]"));
        } else {
            String question = questionsBean.getQuestion();
            // The non-greedy pattern removes each tag on its own, so "<p>a</p>" becomes "a" and
            // the text between the tags is kept.
            String regEx = "<(.*?)>";
            question = question.replaceAll(regEx, "");
            tvSubject.setText(question);
        }

        tvQuestionType.setText(questionsBean.getQuestion_type().getQuestion_type());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops bus delivery, so later answers no longer reach this fragment's released
        // views.
        subscribe.dispose();
    }

    @Override
    public void OnClick(TextView v, final int pos, ReplaceSpan span, int currentItem) {
        // The tapped blank's index selects the matching sub-question page.
        viewpager.setCurrentItem(currentItem);
    }

    public void nextPager() {// 滑动到下一页
        viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // On the last page the host activity moves on to its next question; on any other
                // page this pager moves forward by one.
                if (viewpager.getCurrentItem() == examPaperFragmentAdapter.getCount() - 1) {
                    ((DoProblemsActivity) getActivity()).nextPager();
                } else {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                }

            }
        }, 100);

    }

    public void FillText(String result) {
        // Empty text, or a passage without blanks (reading), leaves the passage unchanged.
        // Otherwise the text goes into the blank for the page shown now.
        if (!TextUtils.isEmpty(result) && mSpc != null) {
            mSpc.setData(result, viewpager, viewpager.getCurrentItem());
        }

    }

    /**
     * Selects the 0-based page position 100 ms later through the pager's message queue.
     */
    public void fragmentJump(int position) {
        viewpager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewpager.setCurrentItem(position);
            }
        }, 100);
    }
}
