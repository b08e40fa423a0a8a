/*
 * Shows the options of one cloze item as a list and records the user's pick. The arguments give
 * the item and its three-level position. The stored answer is read from the host activity's static
 * record list, which is three levels deep in DoProblemsActivity and two in the error book. In
 * analysis mode the analysis text shows and taps are disabled. Otherwise a tap marks one option
 * and posts a ClozeOptionsUserBean through RxBus with the option position and the three indexes.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.discovery.adapter.ClozeOptiosAdapter;
import com.ixneren.dxkt.modules.discovery.domain.ClozeOptionsBean;
import com.ixneren.dxkt.modules.discovery.domain.ClozeOptionsUserBean;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperBean;
import com.example.ixneren.R;

import java.util.ArrayList;

public class ClozeOptiosFragment extends BaseFragment {
    private View rootView;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tv_analysis)
    TextView tvAnalysis;
    @BindView(R.id.ll_analysis)
    LinearLayout llAnalysis;

    private ExamPaperBean.DataBean.PaperBean.QuestionsBeanX questionsBean;
    private int bigIndex;
    private int smallIndex;
    private int itemIndex;
    private ClozeOptiosAdapter clozeOptiosAdapter;
    private ArrayList<ClozeOptionsBean> list;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cloze_option, container, false);
        // The binding is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // The keys are "options", "i", "j" and "k"; a missing int key gives 0.
        questionsBean = (ExamPaperBean.DataBean.PaperBean.QuestionsBeanX) bundle.getSerializable("options");
        bigIndex = bundle.getInt("i");
        smallIndex = bundle.getInt("j");
        itemIndex = bundle.getInt("k");
        initView();
    }

    @Override
    protected void lazyLoad() {

    }

    //填充题各个选项界面
    private void initView() {
        list = new ArrayList<>();
        String userAnswer;
        if (getActivity() instanceof DoProblemsActivity) {
            DoProblemsActivity activity = (DoProblemsActivity) getActivity();
            // Here recordList[big][small] is itself a list of records, one per cloze item, indexed
            // by itemIndex.
            ExamPaperBean.DataBean.LastSubmitBean.RecordBean recordBean = (ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((ArrayList) DoProblemsActivity.recordList.get(bigIndex).get(smallIndex)).get(itemIndex);
            userAnswer = recordBean.getAnswer();
        } else {
            ErrorBookActivity errorBookActivity = (ErrorBookActivity) getActivity();
            // In the error book, recordList[big] is the list of item records.
            ExamPaperBean.DataBean.LastSubmitBean.RecordBean recordBean = (ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((ArrayList) ErrorBookActivity.recordList.get(bigIndex)).get(itemIndex);
            userAnswer = recordBean.getAnswer();
        }

        // Both branches add one ClozeOptionsBean per option with the same arguments; they differ
        // only in the analysis panel's visibility and text.
        if (DoProblemsActivity.isShowAnalysis) {
            llAnalysis.setVisibility(View.VISIBLE);
            tvAnalysis.setText(questionsBean.getAnalyze());
            for (int i = 0; i < questionsBean.getOptions().size(); i++) {
                list.add(new ClozeOptionsBean(questionsBean.getOptions().get(i), DoProblemsActivity.isShowAnalysis, userAnswer, questionsBean.getAnswer()));
            }
        } else {
            llAnalysis.setVisibility(View.GONE);
            tvAnalysis.setText("");
            for (int i = 0; i < questionsBean.getOptions().size(); i++) {
                list.add(new ClozeOptionsBean(questionsBean.getOptions().get(i), DoProblemsActivity.isShowAnalysis, userAnswer, questionsBean.getAnswer()));
            }
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycleview.setLayoutManager(manager);
        clozeOptiosAdapter = new ClozeOptiosAdapter(R.layout.item_cloze_options, list);
        recycleview.setAdapter(clozeOptiosAdapter);

        // A null listener makes the list read-only while analysis is shown.
        if (DoProblemsActivity.isShowAnalysis) {
            clozeOptiosAdapter.setOnItemClickListener(null);
        } else {

            clozeOptiosAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Every option is reset to "-1" before the tapped one stores its position.
                    // Tapping the third option stores "2" in that bean only, so at most one option
                    // appears selected.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setUserAnswer("-1");
                    }
                    list.get(position).setUserAnswer(position + "");
                    clozeOptiosAdapter.notifyDataSetChanged();
                    // The record list is not written here; the choice leaves this fragment only
                    // through this event.
                    RxBus.getDefault().post(new ClozeOptionsUserBean(position, bigIndex, smallIndex, itemIndex));
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
