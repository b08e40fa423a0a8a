/*
 * Lists exam papers: fetches the list off the main thread, appends each raw JSON element to list
 * and redraws. The anonymous adapter reads title, question_count and duration straight from each
 * element, so a missing key fails only when that row is bound. A tap opens DoProblemsActivity with
 * the paper's "id".
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ixneren.R;
import com.google.gson.JsonElement;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷列表
 */
public class ExaminationPaperActivity extends BaseActivity {
    /**
     * ButterKnife fills this in bind(this), which has to follow setContentView so the view exists.
     */
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * The adapter is built over this same list, so elements added to it show after
     * notifyDataSetChanged.
     */
    private List<JsonElement> list = new ArrayList<>();
    private BaseQuickAdapter<JsonElement, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examination_paper);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.tiku_paper_list));
        recycleview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<JsonElement, BaseViewHolder>(R.layout.item_examination_paper, list) {
            @Override
            protected void convert(BaseViewHolder helper, JsonElement item) {
                // The tiku_paper_info resource gets question_count and then duration as its format
                // arguments, in that order.
                helper.setText(R.id.tv_title, item.getAsJsonObject().get("title").getAsString())
                        .setText(R.id.tv_info, getString(R.string.tiku_paper_info,
                                item.getAsJsonObject().get("question_count").getAsInt(), item.getAsJsonObject().get("duration").getAsInt()));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, DoProblemsActivity.class);
            // getAsString returns a JSON number as its text, so the id is passed as a String
            // whichever way the server encodes it.
            intent.putExtra("id", list.get(position).getAsJsonObject().get("id").getAsString());
            startActivity(intent);
        });
        recycleview.setAdapter(adapter);
        // The request runs on the IO scheduler and results arrive on the main thread. A failed
        // request is only logged, leaving the list empty with no message shown.
        RetrofitSingleton.getInstance().getsApiService().getExamPaperList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // Here state 1 means success, where the course detail screen checks flag. Any
                    // other state shows the server's msg, and the list stays as it was.
                    if (jsonObject.get("state").getAsInt() == 1) {
                        for (JsonElement e : jsonObject.getAsJsonArray("data")) list.add(e);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(jsonObject.get("msg").getAsString());
                    }
                }, throwable -> Logger.e(throwable.toString()));
    }
}
