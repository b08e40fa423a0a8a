/*
 * The chapters are flattened into two lists of the same length, titles and video ids, so a list
 * row's position is also the index of its video id. On confirm, the checked rows are mapped back
 * to ids in list order.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.ixneren.R;
import com.ixneren.dxkt.base.BaseActivity;
import com.mbachina.version.bean.SectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bought sections of "chapterList" to pick for download; confirm returns their video ids
 * as "intent".
 */
public class CourseDownloadChoiceActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_choice);
        initToolbar("选择下载");
        // The extra must be present; a null list would fail at the size call.
        List<SectionBean.DataBean.DirBean> chapters = (List<SectionBean.DataBean.DirBean>) getIntent().getSerializableExtra("chapterList");
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<String> videoIds = new ArrayList<>();
        for (int i = 0; i < chapters.size(); i++) {
            List<SectionBean.DataBean.DirBean.JielistBean> sections = chapters.get(i).getJielist();
            for (int j = 0; j < sections.size(); j++) {
                // Only sections that are bought and not expired are listed.
                if (sections.get(j).getIsBuy() == 1 && !sections.get(j).isExpire()) {
                    // Numbers count every section, listed or not: if section 1 of chapter 1 is not
                    // bought, the first row is still "1.2 ...".
                    titles.add((i + 1) + "." + (j + 1) + " " + sections.get(j).getVideo_title());
                    videoIds.add(sections.get(j).getVideo_id());
                }
            }
        }
        ListView listView = findViewById(R.id.lv_download_choice);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        findViewById(R.id.btn_download_confirm).setOnClickListener(v -> {
            ArrayList<String> chosen = new ArrayList<>();
            for (int i = 0; i < videoIds.size(); i++) {
                // Row i matches videoIds.get(i) because both lists were filled in the same loop.
                if (listView.isItemChecked(i)) {
                    chosen.add(videoIds.get(i));
                }
            }
            // If nothing is checked, an empty list is returned.
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("intent", chosen));
            finish();
        });
    }
}
