/*
 * Shows the outcome of a submitted paper: the score dial, the total without subjective questions,
 * the time used, the accuracy, and a grid pairing each question's correct answer with the user's
 * answer. The extras from AnswerCodeFragment supply the server reply, the use time and that total.
 * The grid reads the static record list and paper of DoProblemsActivity, so both must still be
 * filled. Each button finishes with a result code for the caller: 200 for back, 300 to view
 * analysis, 400 to answer again.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.component.view.TikuScoreView;
import com.ixneren.dxkt.modules.discovery.adapter.AnswerResultAdapter;
import com.ixneren.dxkt.modules.discovery.domain.AnswerCordBean;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperBean;
import com.ixneren.dxkt.modules.discovery.domain.SubmitRecordBackBean;
import com.example.ixneren.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerResultActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_check_analysis)
    TextView tvCheckAnalysis;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.tikuscoretiku)
    TikuScoreView tikuscoretiku;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.tv_use_time)
    TextView tvUseTime;
    @BindView(R.id.tv_accuracy)
    TextView tvAccuracy;
    @BindView(R.id.tv_beat_num)
    TextView tvBeatNum;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    private SubmitRecordBackBean submitRecordBackBean;
    private Context context;
    private int time;
    private String accuracy;
    private ArrayList<AnswerCordBean> list = new ArrayList<AnswerCordBean>();
    private AnswerResultAdapter adapter;
    private int score;
    private int totalScoreNoSubjective;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_result);
        context = this;
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // All three extras are expected; without the bean, initData fails at getData().
        submitRecordBackBean = (SubmitRecordBackBean) extras.getSerializable("submit_record");
        time = extras.getInt("use_time");
        totalScoreNoSubjective = extras.getInt("tota_score_nosubjective");
        // initView runs first so the adapter exists before initData refreshes it, and the dial's
        // total is set before its current value.
        initView();
        initData();
    }

    private void initData() {
        tikuscoretiku.setPercent(submitRecordBackBean.getData().getExamine_result().getTotal_score());
        tvTotalScore.setText("总分" + totalScoreNoSubjective + "，不含主观题");
        // Converts seconds to m:ss and pads the seconds to two digits; for example 125 gives 2:05
        // and 600 gives 10:00.
        int m = time / 60;
        String s = time % 60 + "";
        tvUseTime.setText(m + ":" + (s.length() == 1 ? "0" + s : s));
        // Correct over total as a truncated percentage: 7 of 9 gives 77.7 and shows 77%, and when
        // both counts are 0 the NaN result casts to 0%.
        tvAccuracy.setText(((int) (((double) submitRecordBackBean.getData().getExamine_result().getTotal_correct_count() / (double) submitRecordBackBean.getData().getExamine_result().getTotal_question_count()) * 100)) + "%");
        //设置录结果数据
        List<ArrayList<Object>> recordList = DoProblemsActivity.recordList;
        String answer;
        String useranswer;
        int sort = 0;
        // Walks recordList with the same i, j, k indices used on the paper's questions, so the two
        // must have the same shape.
        for (int i = 0; i < recordList.size(); i++) {
            for (int j = 0; j < recordList.get(i).size(); j++) {
                if (recordList.get(i).get(j) instanceof ExamPaperBean.DataBean.LastSubmitBean.RecordBean) {
                    sort = sort + 1;
                    // A single question's correct answer is the first entry of its answers list,
                    // or "-1" when that list is null or empty.
                    if (DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getAnswers() == null || DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getAnswers().size() == 0) {
                        answer = -1 + "";
                    } else {
                        answer = DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getAnswers().get(0) + "";
                    }
                    useranswer = ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) recordList.get(i).get(j)).getAnswer();
                    // Every cell starts with the flag false and is numbered by sort as a string,
                    // the same numbering AnswerCodeFragment uses.
                    list.add(new AnswerCordBean(answer, useranswer, false, sort + ""));
                } else {
                    for (int k = 0; k < ((ArrayList) recordList.get(i).get(j)).size(); k++) {
                        sort = sort + 1;
                        // A sub-question's correct answer comes from the nested question's own
                        // answer field.
                        answer = DoProblemsActivity.mExamPaperBean.getData().getPaper().getQuestions().get(i).get(j).getQuestions().get(k).getAnswer();
                        useranswer = ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((ArrayList) recordList.get(i).get(j)).get(k)).getAnswer();
                        list.add(new AnswerCordBean(answer, useranswer, false, sort + ""));
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    private void initView() {
        tikuscoretiku.setTotalPercent(totalScoreNoSubjective);
        // Six cells per row, the same as the answer sheet grid.
        GridLayoutManager manager = new GridLayoutManager(context, 6);
        recycleview.setLayoutManager(manager);
        adapter = new AnswerResultAdapter(R.layout.item_answer_result, list, this);
        recycleview.setAdapter(adapter);

    }

    @OnClick({R.id.back, R.id.tv_check_analysis, R.id.tv_again})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // The back arrow goes through onBackPressed, so it returns the same code 200 as
                // the system back key.
                onBackPressed();
                break;
            case R.id.tv_check_analysis:
                Intent intent = new Intent();
                setResult(300, intent);
                finish();
                break;
            case R.id.tv_again:
                Intent intentagain = new Intent();
                setResult(400, intentagain);
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        Intent intentback = new Intent();
        setResult(200, intentback);
        finish();
    }
}
