/*
 * Plays one course section and manages the study tools around it: a player fragment sits in
 * free_player_layout above a three-tab pager of handouts, notes and Q&A fragments, each keyed by
 * the current section id. onCreate reads the PlayVideoBean, registers a download broadcast
 * receiver, builds the views, then loads the chapter/section catalog and the favourite state and
 * subscribes to zero-price purchase events. Choosing a section in the catalog popup, or the
 * player's play-next callback, updates the title and calls onfresh so the three tabs reload for
 * the new id. The static sectionBean catalog is read by the popup click handler, the download
 * lookup and the play-next callback, so those paths assume getSectionCatalog has already
 * succeeded. Download choices returned from CourseDownloadChoiceActivity are routed per video to
 * one of two download back ends, picked by a server flag.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.DrawableUtils;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.component.download.DownloadService;
import com.ixneren.dxkt.component.download.NativeDownloadManager;
import com.ixneren.dxkt.modules.coursecenter.adapter.CourseViewPagerAdapter;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.mycourse.domain.EventRefreshBuyCourse;
import com.ixneren.dxkt.modules.mycourse.domain.PlayAfterSecondsEvent;
import com.ixneren.dxkt.modules.mycourse.ui.CourseDownloadChoiceActivity;
import com.ixneren.dxkt.modules.mycourse.ui.LearnTogetherActivity;
import com.ixneren.dxkt.modules.mycourse.ui.MyOrderPracticeFragment;
import com.ixneren.dxkt.modules.player.ui.CountDownView;
import com.ixneren.dxkt.modules.player.ui.SectionMediaPlayFragment;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mbachina.version.bean.SectionBean;
import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Gets catalog popup clicks through OnChildClickListener and drives the note editor, screenshot
 * capture, favourite toggle, sharing and downloads for the playing section.
 */
public class SectionPlayerActivity extends BaseActivity implements SectionCatalogPopup.OnChildClickListener {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.tv_current_section_title)
    TextView tvCurrentSectionTitle;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_together)
    TextView tvTogether;
    @BindView(R.id.playFinishRL)
    RelativeLayout playFinishRL;
    @BindView(R.id.play_next)
    CountDownView countDownView;
    @BindView(R.id.ll_exercise)
    LinearLayout llExercise;
    @BindView(R.id.is_screenshot)
    ImageView isScreenshot;
    @BindView(R.id.btn_record_note)
    Button btnRecordNote;
    @BindView(R.id.rl_catalog_popuwindow)
    RelativeLayout rlCatalogPopuwindow;
    @BindView(R.id.free_player_layout)
    RelativeLayout freePlayerLayout;
    @BindView(R.id.et_record_note)
    EditText etRecordNote;
    @BindView(R.id.iv_public)
    ImageView ivPublic;
    @BindView(R.id.tv_save_note)
    TextView tvSaveNote;
    @BindView(R.id.ll_note)
    LinearLayout llNote;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    /**
     * Set once in initView; its length also fixes the pager's off-screen page limit.
     */
    private String[] tabTitle;
    private Context context;
    private String sectionid;
    private String videoTitle;
    /**
     * True once a frame has been captured for the pending note; commitNoteData attaches the image
     * file only while this is set.
     */
    private boolean is_screenshot = false;
    private SectionMediaPlayFragment sectionMediaPlayFragment;
    /**
     * Visibility flag for the note, toggled between 0 and 1 by iv_public and sent as the is_open
     * field.
     */
    private int is_open = 0;
    private String chapterid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section_player);
        ButterKnife.bind(this);
        context = this;
        Intent intent = getIntent();
        // initView dereferences this bean straight away, so the launching intent must supply a
        // PlayVideoBean under "videoplay".
        videoplay = (PlayVideoBean) intent.getSerializableExtra("videoplay");
        imageurl = intent.getStringExtra("imageurl");
        videoTitle = intent.getStringExtra("video_title");
        receiver = new DownloadReceiver();
        // DownloadReceiver turns each broadcast with this action into a handler message that
        // refreshes the catalog popup; it is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("demo.service.downloading");
        registerReceiver(receiver, filter);
        // initView must come before getSectionCatalog because the catalog callback hands data to
        // sectionCatalogPopup, which initView creates.
        initView();
        initData();
        getSectionCatalog();
        getCourseFavoriteData();
        initEventBus();
    }

    /**
     * Subscription to zero-price purchase events; disposed in onDestroy so no ZeroBuy request
     * starts after the activity is gone.
     */
    private Disposable zeroBuy;

    private void initEventBus() {
        // Each PlayAfterSecondsEvent posted on RxBus starts one ZeroBuy order request.
        zeroBuy = RxBus.getDefault().toObservable(PlayAfterSecondsEvent.class)
                .doOnNext(event -> ZeroBuy())
                .subscribe();
    }

    private String wifi_download_yes;

    private void initData() {
        // Read once at start; itemDownload refuses to download only when this equals "2", so the
        // empty default never blocks downloads.
        wifi_download_yes = SharedPreferenceUtil.getInstance().getString("wifi_download_yes", "");
    }

    private SectionCatalogPopup sectionCatalogPopup;

    private void initView() {
        // The popup gets the same handler that DownloadReceiver messages, whose cases 0 and 1 call
        // notifyData on the popup.
        sectionCatalogPopup = new SectionCatalogPopup(context, handler);
        sectionCatalogPopup.setOnChildClickListener(this);
        // Materials, notes and Q&A; index 1 (notes) is the tab tied to myOrderPracticeFragment and
        // to the record-note button.
        setTabTitle("资料", "笔记", "问答");
        ArrayList<Fragment> fragments = new ArrayList<>();
        courseHandoutsFragment = new CourseHandoutsFragment(videoplay.getSectionId());
        fragments.add(courseHandoutsFragment);
        myOrderPracticeFragment = new MyOrderPracticeFragment(videoplay.getSectionId());
        fragments.add(myOrderPracticeFragment);
        courseSectionQAFragment = new CourseSectionQAFragment(videoplay.getSectionId(), videoplay.getKid(), videoTitle, imageurl);
        fragments.add(courseSectionQAFragment);
        viewpagerAdapter = new CourseViewPagerAdapter(getSupportFragmentManager(), getTabTitle(), fragments);
        viewpager.setAdapter(viewpagerAdapter);
        // With three titles the limit is 2, so every page stays attached off-screen instead of
        // being torn down when swiped away.
        viewpager.setOffscreenPageLimit(getTabTitle().length - 1);
        tablayout.setupWithViewPager(viewpager);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the notes tab offers the record-note button; switching to any tab also
                // closes an open note editor.
                if (position == 1) {
                    btnRecordNote.setVisibility(View.VISIBLE);
                    llNote.setVisibility(View.GONE);
                } else {
                    btnRecordNote.setVisibility(View.GONE);
                    llNote.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvCurrentSectionTitle.setText(videoplay.getSectionTitle());

        // Sizes the play-finished overlay to 16:9 of the screen width; for example a width of 1080
        // gives 1080 * 9 / 16 = 607 in integer division.
        ViewGroup.LayoutParams layoutParams = playFinishRL.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth(context);
        layoutParams.height = layoutParams.width * 9 / 16;
        playFinishRL.setLayoutParams(layoutParams);
        playerFragment = new SectionMediaPlayFragment(videoplay, imageurl);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.free_player_layout, playerFragment);
        transaction.commit();


        // The player calls this when it moves on to the next section; the new title and id come
        // from sectionBean at the bean's chapter and section indexes, so the catalog must be
        // loaded.
        playerFragment.setOnPlayNext(new SectionMediaPlayFragment.OnPlayNext() {
            @Override
            public void onNext(PlayVideoBean playVideoBean) {
                // chapterNum + 1 is added as an int before the string join and sectionNum + 1 is
                // bracketed for the same reason; chapter 0, section 2 yields "1.3" followed by the
                // video title.
                tvCurrentSectionTitle.setText(playVideoBean.getChapterNum() + 1 + "." + (playVideoBean.getSectionNum() + 1) +
                        sectionBean.getData().getDir().get(playVideoBean.getChapterNum()).getJielist().get(playVideoBean.getSectionNum()).getVideo_title());
                onfresh(sectionBean.getData().getDir().get(playVideoBean.getChapterNum()).getJielist().get(playVideoBean.getSectionNum()).getId());
            }
        });
    }

    /**
     * One handler for all toolbar and note-editor clicks, dispatched by view id.
     */
    @OnClick({R.id.tv_together, R.id.img_close_edit_note, R.id.ll_exercise, R.id.tv_share, R.id.is_screenshot, R.id.tv_collection, R.id.tv_download, R.id.rl_catalog_popuwindow, R.id.iv_public, R.id.tv_save_note, R.id.btn_record_note})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_public:
                if (is_open == 0) {
                    is_open = 1;
                    ivPublic.setImageResource(R.mipmap.live_publish);
                } else {
                    is_open = 0;
                    ivPublic.setImageResource(R.mipmap.live_no_publish);
                }
                break;
            case R.id.rl_catalog_popuwindow:
                // Drops the catalog popup just below the player view, offset by -1 and -2 pixels.
                sectionCatalogPopup.showAsDropDown(freePlayerLayout, -1, -2);
                break;
            case R.id.tv_share:
                showShare();
                break;
            case R.id.tv_collection:
                // isCollection mirrors the last successful favourite response, so each tap sends
                // the opposite request.
                if (isCollection) {
                    removeFavoriteCourseData();
                } else {
                    favoriteCourseData();
                }
                break;
            case R.id.tv_download:
                // Downloading needs the catalog; the chapter list goes to the chooser, and request
                // code 5 brings the chosen video ids back to onActivityResult.
                if (sectionBean != null) {
                    Intent intent = new Intent(this, CourseDownloadChoiceActivity.class);
                    intent.putExtra("chapterList", (Serializable) sectionBean.getData().getDir());
                    startActivityForResult(intent, 5);//Download
                }
                break;
            case R.id.tv_together:
                Intent intent1 = new Intent(context, LearnTogetherActivity.class);
                intent1.putExtra("course_title", videoTitle);
                intent1.putExtra("vid", videoplay.getKid());
                startActivity(intent1);
                break;
            // Opening the editor clears any earlier screenshot flag so a new note starts without
            // an image, shows the soft keyboard and pauses playback.
            case R.id.btn_record_note:
                btnRecordNote.setVisibility(View.GONE);
                llNote.setVisibility(View.VISIBLE);
                etRecordNote.setFocusable(true);
                etRecordNote.setFocusableInTouchMode(true);
                etRecordNote.requestFocus();
                is_screenshot = false;
                isScreenshot.setImageResource(R.mipmap.screenshot_n);
                InputMethodManager inputManager = (InputMethodManager) etRecordNote.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etRecordNote, 0);
                if (playerFragment.dwMediaPlayer.isPlaying()) {
                    playerFragment.dwMediaPlayer.pause();
                }
                break;
            // Closing discards the typed text and resumes playback.
            case R.id.img_close_edit_note:
                SystemUtils.closeSoftInput(this);
                llNote.setVisibility(View.GONE);
                etRecordNote.setText("");
                btnRecordNote.setVisibility(View.VISIBLE);
                playerFragment.dwMediaPlayer.start();
                break;
            case R.id.is_screenshot:
                // First tap captures a frame, but only while playing or paused; a second tap just
                // clears the flag and icon without deleting the saved file.
                if (!is_screenshot) {
                    // 只有播放或暂停状态才能截图
                    if (playerFragment.VIDEO_PLAY_STATE != SectionMediaPlayFragment.VIDEO_STATE_PLAYING
                            && playerFragment.VIDEO_PLAY_STATE != SectionMediaPlayFragment.VIDEO_STATE_PAUSE) {
                        ToastUtil.showShort("当前视频不在播放状态不能进行截图");
                    } else {
                        DrawableUtils.saveImageToPhotos(context, playerFragment.getBitmap(), "course_note.png");
                        // The cast applies before the division, so a position of 125400 ms is
                        // stored as 125 seconds.
                        note_duration = (int) playerFragment.dwMediaPlayer.getCurrentPosition() / 1000;
                        is_screenshot = true;
                        isScreenshot.setImageResource(R.mipmap.screenshot_f);
                    }
                } else {
                    is_screenshot = false;
                    isScreenshot.setImageResource(R.mipmap.screenshot_n);

                }
                break;
            // Playback resumes before the request is sent, whatever the server then answers.
            case R.id.tv_save_note:
                playerFragment.dwMediaPlayer.start();
                commitNoteData();
                break;
        }
    }


    /**
     * Sends the note as a map of multipart bodies; text that is empty after trimming is rejected,
     * but the untrimmed text is what gets sent.
     */
    private void commitNoteData() {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        String et_record_note = etRecordNote.getText().toString().trim();
        if (TextUtils.isEmpty(et_record_note)) {
            ToastUtil.showShort("笔记不能为空");
        } else {
            Map<String, RequestBody> images = new HashMap<>();
            images.put("uid", RequestBody.create(MediaType.parse("text/plain"), uid));
            images.put("kid", RequestBody.create(MediaType.parse("text/plain"), videoplay.getKid()));
            images.put("zid", RequestBody.create(MediaType.parse("text/plain"), videoplay.getChapterId()));
            images.put("jid", RequestBody.create(MediaType.parse("text/plain"), videoplay.getSectionId()));
            images.put("note", RequestBody.create(MediaType.parse("text/plain"), etRecordNote.getText().toString()));
            images.put("is_open", RequestBody.create(MediaType.parse("text/plain"), is_open + ""));
            // If no frame was captured in this editing session, this still carries the position
            // from an earlier screenshot, or 0 if none was ever taken.
            images.put("video_time_sec", RequestBody.create(MediaType.parse("text/plain"), note_duration + ""));
            if (is_screenshot) {
                // Uses the same course_note.png name that the screenshot click passes to
                // DrawableUtils.saveImageToPhotos, looked up in the douxue folder on external
                // storage.
                File file = new File(Environment.getExternalStorageDirectory() + "/douxue/", "course_note.png");
                // The key carries a quoted filename= segment after thumbnail, and the current
                // millis are prefixed to course_note.png, so each upload gets a distinct file
                // name.
                images.put("thumbnail\";filename=\"" + System.currentTimeMillis() + file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
            }
            RetrofitSingleton.getInstance().getsApiService().commitLiveNote(images)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<JsonObject>() {
                        @Override
                        public void accept(JsonObject jsonObject) throws Exception {
                            // A flag of 1 means saved: the keyboard and editor close and the notes
                            // tab reloads; any other flag shows the server's msg text and keeps
                            // the editor open.
                            if (jsonObject.get("flag").getAsInt() == 1) {
                                ToastUtil.showShort("保存成功");
                                SystemUtils.hideKeyboard(etRecordNote);
                                btnRecordNote.setVisibility(View.VISIBLE);
                                llNote.setVisibility(View.GONE);
                                myOrderPracticeFragment.refresh();
                            } else {
                                ToastUtil.showShort(jsonObject.get("msg").getAsString());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * Static, so it outlives this activity instance and is shared with any other; it is null until
     * the first catalog load with flag 1.
     */
    public static SectionBean sectionBean;

    /**
     * Called at start and again after a zero-price purchase, so buy states in the popup are
     * refreshed; responses with another flag leave the old catalog in place.
     */
    public void getSectionCatalog() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance().getsApiService()
                .getVideoChapterAndSections(videoplay.getKid(), uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> Logger.e(throwable.toString()))
                .subscribe(jsonObject -> {
                    int flag = jsonObject.get("flag").getAsInt();
                    if (flag == 1) {
                        Gson gson = new Gson();
                        sectionBean = gson.fromJson(jsonObject, SectionBean.class);
                        sectionCatalogPopup.setData(sectionBean, videoTitle);
                    }
                }, throwable -> throwable.printStackTrace());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only finger-down matters: each new touch while the note editor is open is checked
        // against the editor bounds, and super is still called so normal dispatch goes on.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (llNote.getVisibility() == View.VISIBLE) {
                    hideKeyboard(ev, llNote);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the view's window rectangle; with llNote at (0, 1200) sized
     * 1080x300, a touch at y = 1100 falls outside, so the keyboard hides, the editor closes and
     * playback resumes, but the typed text is kept, unlike img_close_edit_note.
     */
    public void hideKeyboard(MotionEvent event, View view) {
        try {
            if ((view != null && (view instanceof EditText)) || view instanceof LinearLayout) {
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int right = left + view.getWidth();
                int bottom = top + view.getHeight();
                if (event.getX() < left || event.getX() > right || event.getY() < top || event.getY() > bottom) {// 点击位置如果是EditText的区域，忽略它，不收起键盘。
                    IBinder token = view.getWindowToken();
                    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
                    btnRecordNote.setVisibility(View.VISIBLE);
                    llNote.setVisibility(View.GONE);
                    playerFragment.dwMediaPlayer.start();
                }
            }
        } catch (Exception e) {
            // Any failure while hiding the keyboard is only printed, so touch dispatch is never
            // interrupted.
            e.printStackTrace();
        }
    }


    public String[] getTabTitle() {
        return tabTitle;
    }

    public void setTabTitle(String... tabTitle) {
        this.tabTitle = tabTitle;
    }

    /**
     * Loads the favourite state for the current section; on flag 1 the boolean data field sets
     * isCollection and the icon and label.
     */
    private void getCourseFavoriteData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance()
                .getsApiService()
                .getCourseFavoriteData(uid + "", videoplay.getSectionId(), "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int flag = jsonObject.get("flag").getAsInt();
                        if (flag == 1) {
                            boolean isCollect = jsonObject.get("data").getAsBoolean();
                            if (isCollect) {
                                isCollection = true;
                                // setCompoundDrawables draws with the drawable's own bounds, so
                                // the bounds are set to its minimum size first or the icon would
                                // not appear.
                                Drawable image = getResources().getDrawable(R.mipmap.course_collection_f);
                                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                                tvCollection.setCompoundDrawables(null, image, null, null);
                                tvCollection.setText("已收藏");
                            } else {
                                isCollection = false;
                                Drawable image = getResources().getDrawable(R.mipmap.course_collection_n);
                                image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                                tvCollection.setCompoundDrawables(null, image, null, null);
                                tvCollection.setText("收藏");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Marks the section as favourite, passing the section id for two parameters; the UI changes
     * only on flag 1, so a failed request leaves isCollection as it was.
     */
    private void favoriteCourseData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance()
                .getsApiService()
                .favoriteCourseData(uid + "", videoplay.getSectionId(), videoplay.getSectionId(), "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int flag = jsonObject.get("flag").getAsInt();
                        if (flag == 1) {
                            ToastUtil.showShort("已收藏");
                            isCollection = true;
                            Drawable image = getResources().getDrawable(R.mipmap.course_collection_f);
                            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                            tvCollection.setCompoundDrawables(null, image, null, null);
                            tvCollection.setText("已收藏");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Removes the favourite; as with adding, state and icon change only when flag is 1.
     */
    private void removeFavoriteCourseData() {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        RetrofitSingleton.getInstance()
                .getsApiService()
                .removeFavoriteCourseData(uid + "", videoplay.getSectionId(), "2", "dxkt")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        int flag = jsonObject.get("flag").getAsInt();
                        if (flag == 1) {
                            ToastUtil.showShort("取消收藏");
                            isCollection = false;
                            Drawable image = getResources().getDrawable(R.mipmap.course_collection_n);
                            image.setBounds(0, 0, image.getMinimumWidth(), image.getMinimumHeight());
                            tvCollection.setCompoundDrawables(null, image, null, null);
                            tvCollection.setText("收藏");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    private boolean isCollection = false;

    /**
     * In full screen, back returns to portrait instead of leaving the activity.
     */
    @Override
    public void onBackPressed() {
        if (playerFragment.getIsFullScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    /**
     * Receives the handle values that DownloadReceiver forwards: 0 refreshes the catalog popup at
     * once and 1 refreshes it at most once a second.
     */
    private Handler handler = new Handler() {
        //重写handlerMessage方法，接收傳來的消息
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    sectionCatalogPopup.notifyData();
                    break;
                case 1:
                    // 刷新目录最多每秒一次
                    if (currentTimeMillis == 0) {
                        currentTimeMillis = System.currentTimeMillis();
                        sectionCatalogPopup.notifyData();

                    } else if (System.currentTimeMillis() - currentTimeMillis > 1000) {
                        currentTimeMillis = System.currentTimeMillis();
                        sectionCatalogPopup.notifyData();
                    }
                    break;
                case 5:
                    String message = (String) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Time of the last throttled catalog refresh; 0 means none has happened yet.
     */
    private long currentTimeMillis = 0;

    /**
     * A section plays only if bought and not expired; the shared videoplay bean is then rewritten
     * for the chosen indexes and posted on RxBus to its subscribers.
     */
    @Override
    public void onChildClick(int groupPosition, int childPosition) {
        if (sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getIsBuy() != 1) {
            ToastUtil.showShort("你还没有购买该节课");
        } else if (sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).isExpire()) {
            ToastUtil.showShort("该节课已经过期,请重新购买");
        } else {
            videoplay.setChapterId(sectionBean.getData().getDir().get(groupPosition).getId());
            videoplay.setSectionId(sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getId());
            videoplay.setChapterNum(groupPosition);
            videoplay.setSectionNum(childPosition);

            // Same title format as the play-next path: group 1, child 0 gives "2.1" followed by
            // the video title.
            videoplay.setSectionTitle(groupPosition + 1 + "." + (childPosition + 1) + sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getVideo_title());
            videoplay.setVideoId(sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getVideo_id());

            // Resume position defaults to "0" and is taken from the study record only when isStudy
            // is 1 and video_to is non-empty.
            String video_to = "0";
            if (sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getIsStudy() == 1 && !TextUtils.isEmpty(sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getStudy().getVideo_to())) {
                video_to = sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getStudy().getVideo_to();
            }
            // Long.parseLong throws on a non-numeric video_to; "315" becomes 315.
            videoplay.setVideoto(Long.parseLong(video_to));
            RxBus.getDefault().post(videoplay);
            tvCurrentSectionTitle.setText(groupPosition + 1 + "." + (childPosition + 1) + sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getVideo_title());
            onfresh(sectionBean.getData().getDir().get(groupPosition).getJielist().get(childPosition).getId());
        }
    }

    private CourseHandoutsFragment courseHandoutsFragment;
    private MyOrderPracticeFragment myOrderPracticeFragment;
    private CourseSectionQAFragment courseSectionQAFragment;


    /**
     * Hides the play-finished overlay and tells each of the three tab fragments to reload for the
     * new section id.
     */
    public void onfresh(String sectionId) {
        if (playFinishRL.getVisibility() == View.VISIBLE) {
            playFinishRL.setVisibility(View.GONE);
        }
        courseHandoutsFragment.onRefresh(sectionId);
        myOrderPracticeFragment.refresh(sectionId);
        courseSectionQAFragment.refresh(sectionId);
    }

    public void ZeroBuy() {
        // Builds the order body with the section id inserted unquoted as the single course entry;
        // id 42 gives {"course":[42],"album":[],"coupon":[]}.
        String newjsonstring = "{\"course\":[" + videoplay.getSectionId() + "],\"album\":[],\"coupon\":[]}";
        RetrofitSingleton.getInstance()
                .getsApiService()
                .createOrderData(newjsonstring, SharedPreferenceUtil.getInstance().getUser().getUidString(), "android", null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(orderCreateBean -> {
                    // On success the player stops checking for zero-price purchase, other screens
                    // are told via EventBus to refresh bought courses, and the catalog reloads so
                    // the new buy state shows.
                    if (orderCreateBean.getFlag() == 1) {
                        if (playerFragment != null) {
                            playerFragment.setNeedCheckZeroBuy(false);
                        }
                        ToastUtil.showShort("0元购买成功");
                        EventBus.getDefault().post(new EventRefreshBuyCourse("refreshCourse"));
                        getSectionCatalog();
                    } else {
                        ToastUtil.showShort(orderCreateBean.getMsg());
                    }
                }, throwable -> throwable.printStackTrace());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the note button; portrait shows it again only on the notes tab, using
        // the same rule as onPageSelected.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (btnRecordNote.getVisibility() == View.VISIBLE) {
                btnRecordNote.setVisibility(View.GONE);
            }
        } else {
            if (viewpager.getCurrentItem() == 1) {
                btnRecordNote.setVisibility(View.VISIBLE);
            } else {
                btnRecordNote.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 5 are handled alike: each video id in the "intent" string list is
        // downloaded in turn, and a missing intent or list does nothing.
        switch (requestCode) {
            case 1:
            case 5:
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("intent");
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            String video_id = list.get(i);
                            itemDownload(video_id);
                        }
                    }

                }
                break;
        }
    }

    /**
     * Blocks downloads when getNetworkType is not 1 and the stored setting is "2"; otherwise finds
     * the catalog entry and asks the server which back end serves the video.
     */
    private void itemDownload(String videoId) {
        String uid = SharedPreferenceUtil.getInstance().getUser().getUidString();
        if (Constants.getNetworkType(context) != 1 && wifi_download_yes.equals("2")) {
            Toast.makeText(context, "非wifi状态下不能下载，请先设置", Toast.LENGTH_SHORT).show();
        } else {
            // Linear search over every chapter and section; the last entry whose video_id matches
            // wins, and with no match the new empty bean's default status is used.
            SectionBean.DataBean.DirBean.JielistBean jielistBean = new SectionBean.DataBean.DirBean.JielistBean();
            for (int i = 0; i < sectionBean.getData().getDir().size(); i++) {
                for (int x = 0; x < sectionBean.getData().getDir().get(i).getJielist().size(); x++) {
                    SectionBean.DataBean.DirBean.JielistBean item = sectionBean.getData().getDir().get(i).getJielist().get(x);
                    if (item.getVideo_id().equals(videoId)) {
                        jielistBean = item;
                    }
                }
            }
            int status = jielistBean.getStatus();
            String title = jielistBean.getVideo_title();
            String course_id = videoplay.getKid();
            String url = "http://dl.coursehub.example/download/get_video?video_id=" + videoId + "&course_id=" + course_id;
            RetrofitSingleton.getInstance().getsApiService().getDownloadVideo(videoId, course_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(jsonObject -> {
                        // Flag 0 sends the video to the DownloadService path, flag 1 to
                        // NativeDownloadManager, and any other flag only shows an error toast.
                        if (jsonObject.get("flag").getAsInt() == 0) {
                            downloadFromCCserver(status, videoId);
                        } else if (jsonObject.get("flag").getAsInt() == 1) {
                            downloadFromOurServer(status, videoId);
                        } else {
                            ToastUtil.showShort("课程错误");
                        }
                    }, throwable -> throwable.printStackTrace());
        }
    }

    /**
     * Acts as a toggle on the entry's current status: waiting starts the service, downloading
     * pauses the running downloader, paused resumes it or restarts the service if it is no longer
     * in downloadermap, finished does nothing, and any other status starts the service.
     */
    public void downloadFromCCserver(int status, String videoId) {
        switch (status) {
            case Downloader.WAIT:
                Intent intent = new Intent(context, DownloadService.class);
                intent.putExtra("videoId", videoId);
                startService(intent);
                break;
            case Downloader.DOWNLOAD:
                if (DownloadService.downloadermap.get(videoId) != null) {
                    DownloadService.downloadermap.get(videoId).pause();
                }
                break;
            case Downloader.PAUSE:
                if (DownloadService.downloadermap.get(videoId) != null) {
                    DownloadService.downloadermap.get(videoId).resume();
                } else {
                    Intent intent1 = new Intent(context, DownloadService.class);
                    intent1.putExtra("videoId", videoId);
                    startService(intent1);
                }
                break;
            case Downloader.FINISH:
                break;
            default:
                Intent intent3 = new Intent(context, DownloadService.class);
                intent3.putExtra("videoId", videoId);
                startService(intent3);
                break;
        }
    }

    /**
     * Same toggle over NativeDownloadManager: downloading pauses, finished does nothing, and every
     * other status, paused included, calls download.
     */
    public void downloadFromOurServer(int status, String videoId) {
        switch (status) {
            case Downloader.WAIT:
                NativeDownloadManager.getInstance().download(videoId);
                break;
            case Downloader.DOWNLOAD:
                NativeDownloadManager.getInstance().pause(videoId);
                break;
            case Downloader.PAUSE:
                NativeDownloadManager.getInstance().download(videoId);
                break;
            case Downloader.FINISH:
                break;
            default:
                NativeDownloadManager.getInstance().download(videoId);
                break;
        }
    }

    /**
     * Releases what onCreate and initEventBus set up: the RxBus subscription, the countdown and
     * the broadcast receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        zeroBuy.dispose();
        countDownView.stopCountDown();
        unregisterReceiver(receiver);
    }

    /**
     * Shows a toast for the network, processing and invalid-request error codes, then forwards the
     * handle extra to the handler; a missing handle defaults to 0, which refreshes the popup at
     * once.
     */
    private class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int handle = intent.getIntExtra("handle", 0);
            int errorCode = intent.getIntExtra("errorCode", -1);
            if (errorCode == ErrorCode.NETWORK_ERROR.Value()) {
                Toast.makeText(context, "网络异常，请点击下载列表重新连接", Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.PROCESS_FAIL.Value()) {
                Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();

            } else if (errorCode == ErrorCode.INVALID_REQUEST.Value()) {
                Toast.makeText(context, "下载失败，请检查帐户信息", Toast.LENGTH_SHORT).show();
            }
            SectionPlayerActivity.this.handler.sendEmptyMessage(handle);
        }
    }

    private String imageurl;
    private SectionMediaPlayFragment playerFragment;
    private PlayVideoBean videoplay;
    private CourseViewPagerAdapter viewpagerAdapter;
    private DownloadReceiver receiver;
    /**
     * Seconds into the video at the last screenshot, sent as video_time_sec with the note.
     */
    private int note_duration;
    private String videoid;

    /**
     * Sets up OnekeyShare with the course title, cover image and detail page for this kid, and
     * shows the share panel on top of this activity.
     */
    public void showShare() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(videoTitle);
        oks.setTitleUrl("http://www.coursehub.example/course/detail/" + videoplay.getKid());
        oks.setText("我正在知行课堂app观看课程：" + videoTitle + "，快来一起学习吧~");
        oks.setImageUrl(imageurl);
        oks.setUrl("http://www.coursehub.example/course/detail/" + videoplay.getKid());
        oks.setComment("我正在知行课堂app观看课程：" + videoTitle + "，快来一起学习吧~");
        oks.setSite(getString(R.string.app_name));
        oks.setSiteUrl("http://www.coursehub.example/course/detail/" + videoplay.getKid());
        oks.show(this);
    }
}
