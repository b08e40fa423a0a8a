/*
 * Shows a grid of numbered question cells and a progress bar of answered questions, built by
 * flattening the host DoProblemsActivity's record list, and submits those records to the server.
 * The grid is built in initView once the activity exists. It is rebuilt in setUserVisibleHint
 * whenever the page becomes visible after a resume, so answers given on other pages show up.
 * Tapping a cell asks the activity to jump to that question. Submitting needs a logged-in user,
 * may upload photographed answers first, then posts the records and opens AnswerResultActivity
 * with request code 200.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.view.TikuProgressBar;
import com.ixneren.dxkt.modules.discovery.adapter.AnswerCodeAdapter;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperBean;
import com.ixneren.dxkt.modules.discovery.domain.QuestionResultBean;
import com.ixneren.dxkt.modules.discovery.domain.SubmitRecordBackBean;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 答题情况码表
 */

public class AnswerCodeFragment extends BaseFragment {
    @BindView(R.id.progressbar)
    TikuProgressBar progressbar;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.recycleview_result)
    RecyclerView recycleviewResult;
    private View rootView;
    /**
     * Total question count from the arguments; it is the progress bar's maximum and is passed to
     * the submit dialog.
     */
    private int questionCount;
    /**
     * Flattened cells shown by the adapter; it is cleared and refilled in place because the
     * adapter holds this same list object.
     */
    private ArrayList<QuestionResultBean> list = new ArrayList<QuestionResultBean>();
    /**
     * Records whose answer is not "-1"; it sets the progress bar value and is shown in the submit
     * dialog.
     */
    private int alreadAnsweredCount;
    /**
     * Records whose answer is "-1", which marks an unanswered question.
     */
    private int noAnswerCount;
    private AnswerCodeAdapter adapter;
    /**
     * Login-event subscription made in onActivityCreated and disposed in onDestroyView.
     */
    private Disposable subscribeLogin;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_answer_result, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing "question_count" key yields 0, which makes the progress bar's maximum 0.
        questionCount = getArguments().getInt("question_count");
        initView();
        initRxbus();
    }

    /**
     * 监听登录状态
     */
    private void initRxbus() {
        subscribeLogin = RxBus.getDefault().toObservable(LoginStateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((LoginStateEvent event) -> {
                    // Only a successful login is reported, and the submit is not retried
                    // automatically, so the user has to tap submit again.
                    if (event.isLogin()) {
                        ToastUtil.showShort("登录成功,请重新提交");
                    }
                });
    }

    private void initView() {
        DoProblemsActivity activity = (DoProblemsActivity) getActivity();
        // While the host activity is showing analysis the submit button is hidden, so submitting
        // is only reachable while answering.
        if (activity.isShowAnalysis) {
            tvSubmit.setVisibility(View.GONE);
        } else {
            tvSubmit.setVisibility(View.VISIBLE);
        }
        // The list field outlives the view, so clearing it first keeps a recreated view from
        // showing every cell twice.
        list.clear();
        // Six question cells per row.
        recycleviewResult.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        adapter = new AnswerCodeAdapter(R.layout.item_answer_result, list, getActivity());
        recycleviewResult.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DoProblemsActivity activity = (DoProblemsActivity) getActivity();
                // The grid position equals the cell's sort number minus one and is handed to the
                // host activity to move to that question.
                activity.fragmentJump(position);
            }
        });

        progressbar.setMax(questionCount);
        // Each outer entry is a list whose items are either a single RecordBean or an ArrayList of
        // RecordBeans for a question with sub-questions; both kinds are flattened into one
        // numbered sequence.
        List<ArrayList<Object>> recordList = activity.recordList;//录用户答题记录
        alreadAnsweredCount = 0;
        noAnswerCount = 0;
        int sort = 0;
        // For example [[r1, [r2, r3]], [r4]] yields cells numbered 1 to 4; if only r3's answer is
        // "-1", three count as answered and one as unanswered.
        for (int i = 0; i < recordList.size(); i++) {
            for (int j = 0; j < recordList.get(i).size(); j++) {
                if (recordList.get(i).get(j) instanceof ExamPaperBean.DataBean.LastSubmitBean.RecordBean) {
                    if ("-1".equals(((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) recordList.get(i).get(j)).getAnswer())) {
                        noAnswerCount = noAnswerCount + 1;
                    } else {
                        alreadAnsweredCount = alreadAnsweredCount + 1;
                    }
                    sort = sort + 1;
                    list.add(new QuestionResultBean(sort, ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) recordList.get(i).get(j)).getAnswer()));

                } else {
                    // Any item that is not a RecordBean is cast to a list of RecordBeans, so an
                    // item of another type throws ClassCastException.
                    for (int k = 0; k < ((ArrayList) recordList.get(i).get(j)).size(); k++) {
                        if ("-1".equals(((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((ArrayList) recordList.get(i).get(j)).get(k)).getAnswer())) {
                            noAnswerCount = noAnswerCount + 1;
                        } else {
                            alreadAnsweredCount = alreadAnsweredCount + 1;
                        }
                        sort = sort + 1;
                        list.add(new QuestionResultBean(sort, ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((ArrayList) recordList.get(i).get(j)).get(k)).getAnswer()));

                    }
                }
            }
        }
        // The adapter shares the list, so one full refresh after the loop covers every added cell.
        adapter.notifyDataSetChanged();
        // For example, a maximum of 20 with 12 answered fills the bar to 12 of 20.
        progressbar.setProgress(alreadAnsweredCount);

    }


    @OnClick({R.id.tv_submit})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
                // A non-positive uid counts as not logged in; the login dialog opens and its
                // outcome arrives through the RxBus subscription.
                if (uid <= 0) {
                    //提示登陆
                    TikuLoginDialog dialog = new TikuLoginDialog(getActivity());
                    dialog.show();
                } else {
                    // The dialog gets the total and answered counts from the most recent grid
                    // rebuild.
                    SubmitAnswerDialog dialog = new SubmitAnswerDialog(getActivity(), questionCount, alreadAnsweredCount);
                    dialog.show();
                    dialog.setOnSureListener(new SubmitAnswerDialog.OnSureListener() {
                        @Override
                        public void sure() {
                            // With no photos the records are posted at once; otherwise the photos
                            // are uploaded first and the records are posted only after the server
                            // accepts them.
                            if (DoProblemsActivity.imgList.size() == 0) {
                                submitQuestionRecord();
                            } else {
                                //上传拍照的题的图片
                                Map<String, RequestBody> images = new HashMap<>();
                                //遍历有图片的题目
                                for (Map.Entry<String, String> entry : DoProblemsActivity.imgList.entrySet()) {
                                    // Each photo is read from the external cache directory as the
                                    // map key plus ".jpg"; the map's value is not used here.
                                    File file = new File(getActivity().getExternalCacheDir(), entry.getKey() + ".jpg");
                                    Logger.e(entry.getKey() + "@@" + file.getName());
                                    // The part key is the question key followed by a quoted
                                    // filename attribute carrying the same .jpg name, and the body
                                    // is sent as image/jpeg.
                                    images.put(entry.getKey()+"\";filename=\""+file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
                                }
                                RetrofitSingleton.getInstance().getsApiService()
                                        .submitImageRecord(images)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .compose(AnswerCodeFragment.this.<JsonObject>bindUntilEvent(FragmentEvent.DESTROY))
                                        .subscribe((JsonObject jsonObject) -> {
                                            // State 1 means the upload was accepted; any other
                                            // state shows the server's msg and leaves the records
                                            // unsent, and network errors are only printed.
                                            if (jsonObject.get("state").getAsInt() == 1) {
                                                //拍照题上传完成
                                                submitQuestionRecord();
                                            } else {
                                                ToastUtil.showShort(jsonObject.get("msg").getAsString());
                                            }
                                        }, (Throwable throwable) -> throwable.printStackTrace());
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * 提交做题记录
     */
    final void submitQuestionRecord() {
        DoProblemsActivity activity = (DoProblemsActivity) getActivity();
        List<ArrayList<Object>> recordList = activity.recordList;
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        // Null when there is no earlier submission; otherwise last_submit is serialized and parsed
        // again as LastSubmitBean so its _id.$id can be read and sent as the earlier submission's
        // id.
        String oldsubmitId = activity.mExamPaperBean.getData().getLast_submit() == null ? null : new Gson().fromJson(new Gson().toJson(activity.mExamPaperBean.getData().getLast_submit()), ExamPaperBean.DataBean.LastSubmitBean.class).get_id().get$id();
        // The whole nested record list is sent as one JSON string, and secondsLeft as text. The
        // reply is dropped once the fragment is destroyed; a paged-out sheet (view only) still
        // opens it.
        RetrofitSingleton.getInstance().getsApiService()
                .submitQuestionRecord(uid, activity.id, oldsubmitId, new Gson().toJson(recordList), activity.secondsLeft + "")//试卷id
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<SubmitRecordBackBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((SubmitRecordBackBean submitRecordBackBean) -> {
                    // On success the result screen gets the server reply, the activity's use time
                    // and the total score without subjective questions; AnswerResultActivity
                    // answers request 200 with result 200, 300 or 400.
                    if (submitRecordBackBean.getState() == 1) {
                        Intent intent = new Intent(getActivity(), AnswerResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("submit_record", submitRecordBackBean);
                        bundle.putInt("use_time", ((DoProblemsActivity) getActivity()).getUseTime());
                        bundle.putInt("tota_score_nosubjective", ((DoProblemsActivity) getActivity()).totalScoreNoSubjective);
                        intent.putExtras(bundle);

                        startActivityForResult(intent, 200);
                    } else {
                        ToastUtil.showShort(submitRecordBackBean.getMsg());
                    }

                }, (Throwable throwable) -> throwable.printStackTrace());
    }

    /**
     * Set on the first resume and never cleared in this class; it keeps setUserVisibleHint from
     * touching the views before they exist, since the hint can arrive before onCreateView.
     */
    private boolean isOnResume = false;

    @Override
    public void onResume() {
        super.onResume();
        isOnResume = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Repeats the initView rebuild each time the page becomes visible, so answers changed on
        // other pages update the counts and the grid.
        if (isOnResume && isVisibleToUser) {

            list.clear();
            progressbar.setMax(questionCount);
            DoProblemsActivity activity = (DoProblemsActivity) getActivity();
            List<ArrayList<Object>> recordList = activity.recordList;//录用户答题记录
            alreadAnsweredCount = 0;
            noAnswerCount = 0;
            int sort = 0;
            for (int i = 0; i < recordList.size(); i++) {
                for (int j = 0; j < recordList.get(i).size(); j++) {
                    if (recordList.get(i).get(j) instanceof ExamPaperBean.DataBean.LastSubmitBean.RecordBean) {
                        if ("-1".equals(((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) recordList.get(i).get(j)).getAnswer())) {
                            noAnswerCount = noAnswerCount + 1;
                        } else {
                            alreadAnsweredCount = alreadAnsweredCount + 1;
                        }
                        sort = sort + 1;
                        list.add(new QuestionResultBean(sort, ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) recordList.get(i).get(j)).getAnswer()));

                    } else {
                        for (int k = 0; k < ((ArrayList) recordList.get(i).get(j)).size(); k++) {
                            if ("-1".equals(((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((ArrayList) recordList.get(i).get(j)).get(k)).getAnswer())) {
                                noAnswerCount = noAnswerCount + 1;
                            } else {
                                alreadAnsweredCount = alreadAnsweredCount + 1;
                            }
                            sort = sort + 1;
                            list.add(new QuestionResultBean(sort, ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ((ArrayList) recordList.get(i).get(j)).get(k)).getAnswer()));

                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            progressbar.setProgress(alreadAnsweredCount);
        }

    }

    /**
     * Nothing loads lazily; the grid is filled in initView and setUserVisibleHint.
     */
    @Override
    protected void lazyLoad() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscription made in onActivityCreated, so each created view holds one
        // listener.
        subscribeLogin.dispose();
    }

}
