/*
 * Loads the catalog of the course named by the "vid" extra for the logged-in user's uid, shows it
 * in an expandable list with every chapter open, and embeds a MediaPlayFragment for the first
 * bought, unexpired section. A tapped section is turned into a PlayVideoBean by playVideoBean and
 * opened in SectionPlayerActivity. If the course has any bought section, the tapped one must
 * itself be bought and unexpired. sectionBean stays null until the request succeeds, and the click
 * handler, hasBoughtSection, showFirstPlayable and playVideoBean all read it.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.google.gson.Gson;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.player.ui.MediaPlayFragment;
import com.mbachina.version.bean.SectionBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A course's chapters and sections, with the first playable section in the player on top. A bought
 * section opens SectionPlayerActivity; in a course with no bought section any section opens there
 * as a trial that checks for the zero-price purchase.
 */
public class CourseVideoCourseDetailActivity extends BaseActivity {
    /**
     * Static, so every onCreate overwrites it and it holds the id of the most recently opened
     * course.
     */
    public static String vid;
    private SectionBean sectionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video_detail);
        vid = getIntent().getStringExtra("vid");
        ExpandableListView listView = findViewById(R.id.elv_catalog);
        // Reuses the popup's adapter, so rows here show the same numbered titles and purchase or
        // download state as the popup.
        SectionCatalogPopup.CatalogAdapter adapter = new SectionCatalogPopup.CatalogAdapter();
        listView.setAdapter(adapter);
        // The adapter has no rows until the load sets its dirs, so a child click can only arrive
        // after sectionBean is set.
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            SectionBean.DataBean.DirBean.JielistBean jie = sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition);
            // Trial mode holds when no section in the whole course is bought. It skips the
            // per-section checks and marks the bean for the zero-price check. Example: in a course
            // with no bought section any tap opens the player; in a course with one bought
            // section, tapping a different, unbought one shows the not-bought toast.
            boolean trial = !hasBoughtSection();
            if (!trial && jie.getIsBuy() != 1) {
                ToastUtil.showShort("你还没有购买该节课");
            } else if (!trial && jie.isExpire()) {
                ToastUtil.showShort("该节课已经过期,请重新购买");
            } else {
                Intent intent = new Intent(this, SectionPlayerActivity.class);
                intent.putExtra("videoplay", playVideoBean(groupPosition, childPosition, trial));
                intent.putExtra("imageurl", sectionBean.getData().getCover());
                intent.putExtra("video_title", sectionBean.getData().getTitle());
                startActivity(intent);
            }
            return true;
        });
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the views can be touched.
        RetrofitSingleton.getInstance().getsApiService()
                .getVideoChapterAndSections(vid, SharedPreferenceUtil.getInstance().getUser().getUid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    // Only flag 1 fills the screen; any other flag leaves the list empty with no
                    // message, while a failed request shows the network toast.
                    if (jsonObject.get("flag").getAsInt() == 1) {
                        sectionBean = new Gson().fromJson(jsonObject, SectionBean.class);
                        ((TextView) findViewById(R.id.tv_course_title)).setText(sectionBean.getData().getTitle());
                        adapter.setDirs(sectionBean.getData().getDir());
                        // Groups are expanded after setDirs, because getGroupCount only counts the
                        // new chapters once they are set.
                        for (int i = 0; i < adapter.getGroupCount(); i++) {
                            listView.expandGroup(i);
                        }
                        showFirstPlayable(listView);
                    }
                }, throwable -> ToastUtil.showShort("网络异常"));
    }

    /**
     * Stops at the first section with isBuy 1 and ignores expiry, so a course whose only bought
     * section has expired is not a trial and that section gets the expired toast.
     */
    private boolean hasBoughtSection() {
        for (SectionBean.DataBean.DirBean dir : sectionBean.getData().getDir()) {
            for (SectionBean.DataBean.DirBean.JielistBean jie : dir.getJielist()) {
                if (jie.getIsBuy() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Searches chapter by chapter, then section by section. If no section is bought and unexpired,
     * no player fragment is added.
     */
    private void showFirstPlayable(ExpandableListView listView) {
        for (int i = 0; i < sectionBean.getData().getDir().size(); i++) {
            for (int j = 0; j < sectionBean.getData().getDir().get(i).getJielist().size(); j++) {
                SectionBean.DataBean.DirBean.JielistBean jie = sectionBean.getData().getDir().get(i).getJielist().get(j);
                if (jie.getIsBuy() == 1 && !jie.isExpire()) {
                    // the player reads the catalog for its next section from SectionPlayerActivity
                    SectionPlayerActivity.sectionBean = sectionBean;
                    MediaPlayFragment player = new MediaPlayFragment(playVideoBean(i, j, false), sectionBean.getData().getCover());
                    // When the player advances, the list selects the matching row, using the
                    // bean's zero-based chapter and section numbers as group and child positions.
                    player.setOnPlayNext(bean -> listView.setSelectedChild(bean.getChapterNum(), bean.getSectionNum(), true));
                    // This runs in an async callback that may land after the activity saved its
                    // state, where a plain commit would throw IllegalStateException.
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_media_play, player).commitAllowingStateLoss();
                    return;
                }
            }
        }
    }

    /**
     * Builds the player's description of the section at zero-based chapter and section indices, as
     * the list positions give them.
     */
    private PlayVideoBean playVideoBean(int chapterNum, int sectionNum, boolean needCheckZeroBuy) {
        SectionBean.DataBean.DirBean dir = sectionBean.getData().getDir().get(chapterNum);
        SectionBean.DataBean.DirBean.JielistBean jie = dir.getJielist().get(sectionNum);
        PlayVideoBean bean = new PlayVideoBean();
        bean.setKid(vid);
        bean.setChapterId(dir.getId());
        bean.setSectionId(jie.getId());
        bean.setChapterNum(chapterNum);
        bean.setSectionNum(sectionNum);
        // Shown numbering starts at 1: chapter index 0 and section index 2 give "1.3 " followed by
        // the video title.
        bean.setSectionTitle((chapterNum + 1) + "." + (sectionNum + 1) + " " + jie.getVideo_title());
        bean.setVideoId(jie.getVideo_id());
        // The resume point is the recorded video_to only when the section is marked studied and
        // that value is non-empty; otherwise playback starts at "0". A non-numeric value makes
        // Long.parseLong throw.
        String videoTo = jie.getIsStudy() == 1 && jie.getStudy() != null && !TextUtils.isEmpty(jie.getStudy().getVideo_to()) ? jie.getStudy().getVideo_to() : "0";
        bean.setVideoto(Long.parseLong(videoTo));
        bean.setNeedCheckZeroBuy(needCheckZeroBuy);
        return bean;
    }
}
