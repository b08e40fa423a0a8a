/*
 * Lists the logged-in user's notes for one section and reloads them for the same or another
 * section on demand. onCreateView builds the adapter over the shared notes list and makes the
 * first request; each later refresh fetches the notes for sectionId and replaces the whole list.
 * The adapter and the notes list must stay the same objects, because the adapter is told only that
 * the data changed.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.ixneren.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The notes tab of the section player: the user's notes on the current section.
 */
@SuppressLint("ValidFragment")
public class MyOrderPracticeFragment extends Fragment {
    /**
     * Changed by refresh(String); each request uses the value current when it is made.
     */
    private String sectionId;
    /**
     * Filled only by refresh; the adapter renders this same list.
     */
    private final List<JsonObject> notes = new ArrayList<>();
    /**
     * Null until onCreateView runs.
     */
    private BaseQuickAdapter<JsonObject, BaseViewHolder> adapter;

    public MyOrderPracticeFragment(String sectionId) {
        this.sectionId = sectionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_section_notes, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_section_note, notes) {
            @Override
            protected void convert(BaseViewHolder helper, JsonObject item) {
                // Each note must have "content" and "time" fields.
                helper.setText(R.id.tv_note_content, item.get("content").getAsString())
                        .setText(R.id.tv_note_time, item.get("time").getAsString());
                // A missing "image" or a JSON null both become "", which hides the picture.
                String image = item.has("image") && !item.get("image").isJsonNull() ? item.get("image").getAsString() : "";
                ImageView img = helper.getView(R.id.img_note);
                // Visibility is set both ways because rows are recycled and may still show an
                // earlier note's picture.
                img.setVisibility(image.isEmpty() ? View.GONE : View.VISIBLE);
                if (!image.isEmpty()) {
                    ImageLoader.load(getActivity(), image, img);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        refresh();
        return recyclerView;
    }

    public void refresh(String sectionId) {
        this.sectionId = sectionId;
        refresh();
    }

    public void refresh() {
        // The request uses the stored user's uid as a string and runs on the IO scheduler, with
        // the result handled on the main thread.
        RetrofitSingleton.getInstance().getsApiService()
                .getSectionNotes(SharedPreferenceUtil.getInstance().getUser().getUidString(), sectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // A result is used only when "flag" is 1 and the view exists; otherwise the
                    // list is left as it was.
                    if (jsonObject.get("flag").getAsInt() == 1 && adapter != null) {
                        // The old notes are cleared first, so the list holds only the latest
                        // reply.
                        notes.clear();
                        for (JsonElement note : jsonObject.getAsJsonArray("data")) {
                            notes.add(note.getAsJsonObject());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, Throwable::printStackTrace);
    }
}
