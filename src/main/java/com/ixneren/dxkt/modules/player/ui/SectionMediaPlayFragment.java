/*
 * Plays course section videos in a fragment, using a DWIjkMediaPlayer drawn on a TextureView. It
 * streams a video by id or plays a downloaded .pcm file from external storage. A video starts in
 * itemClickPlay, usually reached from a PlayVideoBean posted on RxBus; that method resets the
 * player and hands off to netWorkPlay, which picks the local or network path and calls
 * prepareAsync. onPrepared restores the position and starts a one-second timer whose ticks update
 * the seek bars through playerHandler. Each prepared playback opens a StudyTimeBean in
 * studyTimeRecordList; completion, a switch or teardown closes it, and postStudyData filters and
 * uploads the list.
 */
package com.ixneren.dxkt.modules.player.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StatusBarUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.common.utils.Utils;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.MediaUtil;
import com.ixneren.dxkt.common.utils.download.ParamsUtil;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.coursecenter.domain.PlayVideoBean;
import com.ixneren.dxkt.modules.coursecenter.ui.CourseVideoCourseDetailActivity;
import com.ixneren.dxkt.modules.coursecenter.ui.SectionPlayerActivity;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.mycourse.domain.PlayAfterSecondsEvent;
import com.ixneren.dxkt.modules.mycourse.ui.AfterSchoolNotesActivity;
import com.ixneren.dxkt.modules.mycourse.ui.ExerciseActivity;
import com.ixneren.dxkt.modules.personal.ui.AppSetActivity;
import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.mbachina.version.bean.SectionBean;
import com.mbachina.version.bean.StudyTimeBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SectionMediaPlayFragment extends Fragment implements
	IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener,
	IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener,
	IMediaPlayer.OnVideoSizeChangedListener, View.OnClickListener, IMediaPlayer.OnCompletionListener, TextureView.SurfaceTextureListener {

    /**
     * Log tag for the local-file lookup messages in checkIfLocalPlay and netWorkPlay.
     */
    private static final String TAG = "CoursePlayerFragment";

    /**
     * The four state codes are the values setVideoPlayState handles and stores in
     * VIDEO_PLAY_STATE; any other code matches no case and changes nothing.
     */
    public static final int VIDEO_STATE_PLAYING = 1;
    public static final int VIDEO_STATE_PAUSE = 2;
    public static final int VIDEO_STATE_ONPREPARED = 3;
    public static final int VIDEO_STATE_COMPLETE = 4;

    private static final int NETWORK_ERRO = 600;
    private static final int NETPLAY_ERRO = -202;

    private static final int STATUS_CHANGED = 420;

    /**
     * Cleared by parseNetworkInfo when no network is active; while false, dragging the seek bar
     * neither computes a target nor seeks, unless the current video is a local file.
     */
    private boolean networkConnected = true;

    private DisplayMetrics dm;
    private float windowWidth;
    public RelativeLayout playerTopLayout;
    private RelativeLayout playerBottomLayout;
    public TextureView textureView;
    private ImageView playOp;
    private ProgressBar bufferProgressBar;
    private SeekBar skbProgress;
    public TextView tvCurrentPosition;
    private Surface surface;
    private WindowManager wm;
    private ImageButton screenChangeBtn;

    String mArgument;
    private NetworkStatus currentNetworkStatus;
    private SharedPreferences preferences;
    private ImageView startImageView;
    private RelativeLayout playFinishRL;
    private int duration;

    private ImageView firstStartImageview;
    private String kid;
    private String chapterId;
    private TextView mTv_playmillis;

    private SharedPreferences.Editor editor;
    private int video_from;
    private int endtime;
    private int video_to;
    private int studytime;
    public String first_group_child;
    private int playProgress;
    private MyApplication myApplication;
    PowerManager.WakeLock mWakeLock;
    private RelativeLayout mRelativeLayout;
    public static String jieid;
    public static String zhangid;
    private String video_title;
    public static String zid;
    public static String jid;
    private ImageView iv_actions;
    private LinearLayout mLayoutTips;
    private SharedPreferences vidPreferences;
    private SharedPreferences.Editor vidEditor;
    private int progresssign;
    private SharedPreferences.Editor keyEditor;
    private String watchrecords;
    private int requestedOrientation;
    private String imei;
    public String path;
    private String mUserId;
    private String vid;
    private String video_id = "";

    /**
     * Resume point of the current video in seconds, taken from the PlayVideoBean; onPrepared seeks
     * to progress * 1000 ms and recordPlaybackData stores it as the session's start, so 120
     * resumes at 120000 ms.
     */
    private int progress = 0;
    /**
     * Holds the last position in milliseconds read by getPlayPosition.
     */
    private int playPosition = 0;
    /**
     * Set to false by the "stop reminding" button of the cellular dialog; after that netWorkPlay
     * starts later cellular streams without asking.
     */
    private boolean allowAlert = true;
    /**
     * Recomputed for every video in itemClickPlay; when true, netWorkPlay opens the .pcm file, and
     * onPrepared skips the resume seek and the definition menu.
     */
    private boolean isLocalPlay = false;
    /**
     * Set true in onPrepared and false by initPlayInfo, onCompletion and a definition switch;
     * timer ticks, touch gestures and the speed menu act only while it is true.
     */
    private boolean isPrepared = false;

    /**
     * Tri-state: null means no state has been recorded, so onPrepared starts playback; onPause and
     * a definition switch record true or false, and onResume restarts only on true.
     */
    private Boolean isPlaying;
    /**
     * Entries with a percent sign scale the fitted video in getScreenSizeParams; the first entry
     * has none and keeps the whole area. currentScreenSizeFlag 1 selects the "100%" entry.
     */
    private final String[] screenSizeArray = {"满屏", "100%", "75%", "50%"};
    private int currentScreenSizeFlag = 1;
    private int currrentSubtitleSwitchFlag = 0;
    private int currentDefinitionIndex = 0;
    /**
     * Passed to the player on every itemClickPlay and replaced by a choice in the definition menu;
     * initDefinitionPopMenu marks the entry whose value equals it.
     */
    private int defaultDefinition = DWMediaPlayer.NORMAL_DEFINITION;
    /**
     * Set by onPause when the video is not yet prepared; while set, onPrepared does not start
     * playback, and onResume clears it and starts playback if the video is prepared by then.
     */
    private boolean isFreeze = false;
    private boolean isSurfaceDestroy = false;

    private boolean firstInitDefinition = true;
    private boolean islandscape = true;
    public List<SectionBean.DataBean.DirBean> groups = new ArrayList<>();
    /**
     * An empty list is what makes checkIfAfterSeconds post the 90-second trial event;
     * getNextVideoId scans it in order.
     */
    public List<SectionBean.DataBean.DirBean.JielistBean> hasbuychilds = new ArrayList<>();
    public List<SectionBean.DataBean.DirBean.JielistBean> hasnotbuychilds = new ArrayList<>();
    private Unbinder unbinder;
    private Disposable subscribe;
    private AudioManager audioManager;
    private int maxVolume, currentVolume;

    public static List<String> childids = new ArrayList<>();
    List<String> chaptervideoidList = new ArrayList<>();
    public static String idVideo;
    private GestureDetector detector;
    private VerticalSeekBar volumeSeekBar;
    private Handler playerHandler;
    private RelativeLayout view;

    /**
     * One Timer runs both the progress task and the network task. It is cancelled and nulled by
     * switchToVideo, stopTimerTask and onDetach. A cancelled java.util.Timer rejects new tasks, so
     * each cancel must be followed by nulling the field, which lets initTimerTask create a fresh
     * one.
     */
    private Timer progressTimer = new Timer();
    private TimerTask timerTask;

    //未购买时是否需要检查试看时长
    private boolean isNeedCheckZeroBuy = false;
    /**
     * Set by onCompletion after it has closed the open study session, so that the next
     * recordPlaybackData does not overwrite that session's end; cleared at the end of onPrepared.
     */
    private boolean isCompletion = false;

    //视频播放的状态播放，暂停，播放完了，用这个字段标记
    public int VIDEO_PLAY_STATE = 0;
    /**
     * Playback position in milliseconds, refreshed on each timer tick; it closes study sessions as
     * their video-to value, so it may lag the player by up to one tick.
     */
    public int currentPlayPosition;
    /**
     * Position in milliseconds saved by a definition switch; while it is above zero, onPrepared
     * seeks to it instead of to the saved progress. itemClickPlay resets it to 0 for each new
     * video.
     */
    int currentPosition;
    public long currenttime = System.currentTimeMillis() / 1000;

    public int hasbuyamount = 0;
    public int allcourse = 0;
    /**
     * -1 until the first session is recorded, then the section id of the open session;
     * recordPlaybackData closes the previous session only when it is not -1.
     */
    public int currentStudyItem = -1;
    /**
     * One entry per prepared playback, with the last entry being the session still open; entries
     * that an earlier upload did not send are loaded back from "video_records" in onCreate.
     */
    public ArrayList<StudyTimeBean> studyTimeRecordList = new ArrayList<>();

    /**
     * Created in onCreate through initPlayInfo and released and nulled in onDestroyView or
     * onDetach; some callers check for null, while others expect a live player.
     */
    public DWIjkMediaPlayer dwMediaPlayer;
    private boolean isFullScreen = false;
    /**
     * Scan flag for getNextVideoId: with ids [a, b, c] and the current id b, it is set at b, and
     * at c that entry is taken and the flag is cleared.
     */
    private int isNext = 0;
    public OnPlayNext onPlayNext;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    @BindView(R.id.play_complete)
    CountDownView countDownView;
    @BindView(R.id.ll_exercise)
    LinearLayout llExercise;
    @BindView(R.id.ll_assess)
    LinearLayout llAssess;
    @BindView(R.id.img_rebroadcast)
    ImageView imgRebroadcast;
    @BindView(R.id.tv_speed_play)
    TextView tvSpeedPlay;
    @BindView(R.id.player_Fast_forward_and_rewind)
    TextView tvPlayerFastForwardAndRewind;
    @BindView(R.id.tv_video_duration)
    TextView tvVideoDuration;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;

    /**
     * Posted on playerHandler one second after each horizontal scroll step, and removed before
     * every repost, so it runs only once a drag has paused for a second.
     */
    private Runnable fastForwardAndRewindRunnable = NewZeroRunnable.create(this);

    /**
     * Hides the position text shown during a horizontal seek drag.
     */
    static void hideFastForwardAndRewindText(SectionMediaPlayFragment f) {
        f.tvPlayerFastForwardAndRewind.setVisibility(View.GONE);
    }

    /**
     * Receives one message per player error from onError, with the error code in what;
     * onDestroyView clears and nulls it, which is why onError checks it for null.
     */
    private Handler alertHandler = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);
	}
    };

    /**
     * Android re-creates fragments through a public no-argument constructor; in that case
     * playVideoBean and imageurl stay null, so onCreate posts no video and no cover image is
     * given.
     */
    public SectionMediaPlayFragment() {
    }

    /**
     * Keeps the first video, which onCreate posts on RxBus, and the cover image URL, which
     * initView loads into the first-start image.
     */
    public SectionMediaPlayFragment(PlayVideoBean playVideoBean, String imageurl) {
        this.playVideoBean = playVideoBean;
        this.imageurl = imageurl;
    }

    public void setNeedCheckZeroBuy(boolean needCheckZeroBuy) {
        isNeedCheckZeroBuy = needCheckZeroBuy;
    }

    /**
     * Reads the player's position in milliseconds, so it needs the player between onCreate and its
     * release.
     */
    public int getPlayPosition() {
	playPosition = (int) dwMediaPlayer.getCurrentPosition();
	return playPosition;
    }

    /**
     * Subscribes to every PlayVideoBean posted on RxBus, delivered on the main thread and passed
     * through a filter and a per-event action; onDestroyView disposes of the subscription.
     */
    private void initRxBusEvent() {
	subscribe = RxBus.getDefault().toObservable(PlayVideoBean.class)
					    .observeOn(AndroidSchedulers.mainThread())
					    .filter(InitRxBusFilter.create(this))
					    .doOnNext(InitRxBusConsumer.create(this)).subscribe();
    }

    /**
     * True only while the fragment is visible.
     */
    static boolean isVisibleForPlayEvent(SectionMediaPlayFragment f, PlayVideoBean event) {
	return f.isVisible();
    }

    /**
     * Cancels and nulls the progress timer, so that the next onPrepared builds a new Timer through
     * initTimerTask. It copies the event's ids into the static jid and zid and the kid field, and
     * keeps its resume seconds in progress. It then restarts playback through itemClickPlay. With
     * getVideoto 300, onPrepared later seeks to 300000 ms, unless that point lies within the last
     * ten seconds of the video.
     */
    static void switchToVideo(SectionMediaPlayFragment f, PlayVideoBean event) {
						//切换课程
						String videoId = event.getVideoId();
						String videoTitle = event.getSectionTitle();
						if (f.progressTimer != null) {
						    f.progressTimer.cancel();
						    f.progressTimer = null;
						}
						f.isNeedCheckZeroBuy = event.isNeedCheckZeroBuy();
						jid = event.getSectionId();
						zid = event.getChapterId();
						f.kid = event.getKid();
						f.progress = (int) event.getVideoto();
						f.itemClickPlay(videoId, videoTitle);
    }


    /**
     * The DRM server is reset before initPlayInfo builds the player that uses its port.
     * playerHandler must exist before the first timer tick. The video passed to the constructor is
     * posted one second later, by which time the views are normally created; the subscription made
     * here receives it only if the fragment is visible at that moment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	myApplication = MyApplication.getInstance();
	myApplication.getDRMServer().reset();
	// This local shadows the preferences field; the field is assigned in initView.
	SharedPreferences preferences = getActivity().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
	mUserId = SharedPreferenceUtil.getInstance().getUser().getUidString();
	vid = CourseVideoCourseDetailActivity.vid;
	keyEditor = preferences.edit();
	// Holds the id of the last video started for this course, under a key built from the course
	// vid; saveWatchRecords rewrites it.
	watchrecords = preferences.getString("watchrecords" + vid, null);
	//数据存储到对应的videoid中
	vidPreferences = getActivity().getSharedPreferences(CourseVideoCourseDetailActivity.vid, Context.MODE_PRIVATE);
	vidEditor = vidPreferences.edit();
	progresssign = vidPreferences.getInt("progresssign", 0);

	wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
	cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	dm = new DisplayMetrics();
	wm.getDefaultDisplay().getMetrics(dm);
	// Screen width in pixels at creation time.
	windowWidth = dm.widthPixels;

	initRxBusEvent();
	initPlayHander();
	initPlayInfo();
	initVideoRecordData();
	new Handler().postDelayed(new Runnable() {
	    @Override
	    public void run() {
		if (playVideoBean != null) {
		    RxBus.getDefault().post(playVideoBean);
		}
	    }
	}, 1000);
    }

    /**
     * Sizes the root as a 16:9 box across the screen width, so 1080 px gives a height of 607 (1080
     * * 9 / 16 = 607.5, truncated). ButterKnife binds before initView, because initView uses the
     * bound countDownView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (RelativeLayout) inflater.inflate(R.layout.section_fragment_media_play, container, false);
        unbinder = ButterKnife.bind(this, view);
        int screenWidth = Utils.getScreenWidth(getActivity());
        int screenHeight = screenWidth * 9 / 16;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        view.setLayoutParams(layoutParams);
        detector = new GestureDetector(getContext(), new MyGesture());
        initView();
        initListener();
        return view;
    }

    /**
     * In landscape the back arrow returns to portrait and swaps the screen button's icon;
     * otherwise it closes the activity.
     */
    @OnClick(R.id.toolbar_back_image)
    public void backToParentTapped(View view) {
        requestedOrientation = getActivity().getRequestedOrientation();
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            screenChangeBtn.setImageResource(R.drawable.icon_pingbig);
        }else{
            getActivity().finish();
        }
    }

    /**
     * Called from onCreate, before a texture exists, so the surface passed here is still null;
     * onSurfaceTextureAvailable attaches the real one later. The DRM server port connects the
     * player to the application's local DRM server.
     */
    private void initPlayInfo() {
	isPrepared = false;

	dwMediaPlayer = new DWIjkMediaPlayer();
	dwMediaPlayer.reset();
	dwMediaPlayer.setSurface(surface);
	dwMediaPlayer.setOnBufferingUpdateListener(this); //网络流媒体缓冲监听
	dwMediaPlayer.setOnPreparedListener(this);//prepare监听
	dwMediaPlayer.setOnCompletionListener(this);
	dwMediaPlayer.setOnErrorListener(this);
	dwMediaPlayer.setOnVideoSizeChangedListener(this);
	dwMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	dwMediaPlayer.setDRMServerPort(myApplication.getDrmServerPort());
    }

    /**
     * Records that an earlier upload did not send are moved into memory, and the stored string is
     * cleared at once. They then exist only in the list until the next postStudyData, whose
     * failure path writes them back.
     */
    private void initVideoRecordData() {
        String video_records = SharedPreferenceUtil.getInstance().getString("video_records", "");
        if (!TextUtils.isEmpty(video_records)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<StudyTimeBean>>() {
            }.getType();
            ArrayList<StudyTimeBean> recordList = gson.fromJson(video_records, type);
            studyTimeRecordList.addAll(recordList);
            SharedPreferenceUtil.getInstance().putString("video_records", "");
        }
    }

    /**
     * First closes the open session with the current time and the position in whole seconds, so
     * currentPlayPosition 65432 gives "65", unless onCompletion already closed it. It then opens a
     * new entry for playVideoBean that starts at progress seconds. The ids are parsed with
     * Integer.parseInt, so a non-numeric id throws NumberFormatException.
     */
    private void recordPlaybackData() {
        long timeStamp = System.currentTimeMillis() / 1000;
        if (currentStudyItem != -1 && !isCompletion) {
            studyTimeRecordList.get(studyTimeRecordList.size() - 1).setEndtime(timeStamp + "");
            studyTimeRecordList.get(studyTimeRecordList.size() - 1).setVideoTo(currentPlayPosition / 1000 + "");
        }
        StudyTimeBean studyTimeBean = new StudyTimeBean();
        currentStudyItem = Integer.parseInt(playVideoBean.getSectionId());
        studyTimeBean.setJid(Integer.parseInt(playVideoBean.getSectionId()));
        studyTimeBean.setZid(Integer.parseInt(playVideoBean.getChapterId()));
        studyTimeBean.setKid(Integer.parseInt(playVideoBean.getKid()));
        studyTimeBean.setStudytime(timeStamp + "");
        studyTimeBean.setVideoFrom(progress + "");
        studyTimeRecordList.add(studyTimeBean);
    }

    /**
     * Finds the views and wires them up; when the countdown shown after a video finishes, the next
     * video plays without a tap.
     */
    private void initView() {
        preferences = getActivity().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE);
        playerTopLayout = (RelativeLayout) view.findViewById(R.id.topRL);
        playerBottomLayout = (RelativeLayout) view.findViewById(R.id.bottomRL);
        playOp = (ImageView) view.findViewById(R.id.btnPlay);
        bufferProgressBar = (ProgressBar) view.findViewById(R.id.bufferProgressBar);
        initVolumeSeekBar();
        initProgressSeekBar();


        textureView = (TextureView) view.findViewById(R.id.playerTextureView);
        tvCurrentPosition = (TextView) view.findViewById(R.id.tv_current_position);

        screenChangeBtn = (ImageButton) view.findViewById(R.id.screenChangeBtn);
        playFinishRL = (RelativeLayout) view.findViewById(R.id.playFinishRL);
        firstStartImageview = (ImageView) view.findViewById(R.id.firstStartImageview);
        ImageLoader.load(getActivity(),imageurl,firstStartImageview);
        startImageView = (ImageView) view.findViewById(R.id.startImageView);
        mTv_playmillis = (TextView) view.findViewById(R.id.tv_playmillis);
        iv_actions = (ImageView) view.findViewById(R.id.iv_action);
        mLayoutTips = (LinearLayout) view.findViewById(R.id.ll_actionTips);
        countDownView.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                playNextVideo();
            }
        });
        textureView.setOnTouchListener(InitViewTouchListener.create(this));
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * Returns true for every event, consuming it, so the texture's own click handling never runs.
     * Each touch restarts the five-second hide countdown and feeds the gesture detector, but only
     * once the video is prepared.
     */
    static boolean handleTextureViewTouch(SectionMediaPlayFragment f, View v, MotionEvent event) {
            if (f.isPrepared) {
                f.resetHideDelayed();
                f.detector.onTouchEvent(event);
            }
            return true;
    }

    /**
     * The bar spans 0 to the music stream's maximum volume, and a change is written to the stream
     * with no flags, so no system volume panel appears. Touching the bar cancels the auto-hide,
     * and releasing it schedules the hide again after five seconds.
     */
    private void initVolumeSeekBar() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); //获取系统最大音量
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //获取当前值
        volumeSeekBar = (VerticalSeekBar) view.findViewById(R.id.volumeSeekBar);
        volumeSeekBar.setThumbOffset(2);
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                currentVolume = progress;
                volumeSeekBar.setProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(VerticalSeekBar seekBar) {
                playerHandler.removeCallbacks(hidePlayRunnable);
            }

            @Override
            public void onStopTrackingTouch(VerticalSeekBar seekBar) {
                playerHandler.postDelayed(hidePlayRunnable, 5000);
            }
        });
    }

    /**
     * The listener's own progress field shadows the fragment's and holds a target in milliseconds;
     * the multiplication runs in long because getDuration returns long. With a bar max of 1000 and
     * a duration of 600000 ms, bar 250 maps to 150000 ms. The seek happens only on release.
     */
    private void initProgressSeekBar() {
        skbProgress = (SeekBar) view.findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          	if (networkConnected || isLocalPlay) {
                    this.progress = (int) (progress * dwMediaPlayer.getDuration() / seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                playerHandler.removeCallbacks(hidePlayRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
          	if (networkConnected || isLocalPlay) {
                    dwMediaPlayer.seekTo(progress);
                    playerHandler.postDelayed(hidePlayRunnable, 5000);
                    tvCurrentPosition.setText(ParamsUtil.millsecondsToStr(progress));
                    // Seeking back before the open session's start moves that start back, so the
                    // replayed part counts toward the session; a start of "120" with a seek to
                    // 90000 ms becomes "90".
                    if (studyTimeRecordList.size() > 0 && Integer.parseInt(studyTimeRecordList.get(studyTimeRecordList.size() - 1).getVideoFrom()) > progress / 1000) {
                        studyTimeRecordList.get(studyTimeRecordList.size() - 1).setVideoFrom(progress / 1000 + "");
                    }
                    if (isNeedCheckZeroBuy) {
                        checkIfAfterSeconds();
                    }
                }
            }
        });
    }


    /**
     * Handles timer ticks on the main thread, where views may be touched. With a bar max of 100, a
     * position of 30000 and a duration of 120000, both bars show 25. The duration check avoids
     * dividing by zero before the length is known.
     */
    private void initPlayHander() {
        playerHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (dwMediaPlayer != null) {
                    currentPlayPosition = (int) dwMediaPlayer.getCurrentPosition();
                    int duration = (int) dwMediaPlayer.getDuration();
                    if (duration > 0) {
                        // 同步播放进度
                        long pos = skbProgress.getMax() * currentPlayPosition / duration;
                        tvCurrentPosition.setText(ParamsUtil.millsecondsToStr(currentPlayPosition));
                        skbProgress.setProgress((int) pos);
                        progressBar.setProgress((int) pos);
                    }
                    if (isNeedCheckZeroBuy) {
                        checkIfAfterSeconds();
                    }
                }
            }
        };
    }

    /**
     * With more than one definition, the index starts at 1 and then moves to the value equal to
     * defaultDefinition, in the map's iteration order. The labels come from the same map's keySet,
     * so menu positions match the values, and a pick is mapped back through definitionMap.get.
     */
    private void initDefinitionPopMenu() {
        if (definitionMap.size() > 1) {
            currentDefinitionIndex = 1;
            Integer[] definitions = new Integer[]{};
            definitions = definitionMap.values().toArray(definitions);
            for (int i = 0; i < definitions.length; i++) {
                if (definitions[i].intValue() == defaultDefinition) {
                    currentDefinitionIndex = i;
                }
            }
        }
        definitionMenu = new PopMenu(getContext(), R.drawable.popdown, currentDefinitionIndex,
                getResources().getDimensionPixelSize(R.dimen.popmenu_height));
        definitionArray = new String[]{};
        definitionArray = definitionMap.keySet().toArray(definitionArray);
        definitionMenu.addItems(definitionArray);
        definitionMenu.setOnItemClickListener(new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    currentDefinitionIndex = position;
                    defaultDefinition = definitionMap.get(definitionArray[position]);
                    // Keeps the position and the playing state, so that the next onPrepared seeks
                    // back to currentPosition and resumes playback only if the video was playing.
                    if (isPrepared) {
                        currentPosition = (int) dwMediaPlayer.getCurrentPosition();
                        if (dwMediaPlayer.isPlaying()) {
                            isPlaying = true;
                        } else {
                            isPlaying = false;
                        }
                    }
                    isPrepared = false;
                    setLayoutVisibility(View.GONE, false);
                    bufferProgressBar.setVisibility(View.VISIBLE);
                    myApplication.getDRMServer().disconnectCurrentStream();
                    dwMediaPlayer.reset();
                    myApplication.getDRMServer().reset();
                    dwMediaPlayer.setDefinition(getActivity(), defaultDefinition);
                } catch (IOException e) {
                    Log.e("player error", e.getMessage());
                    bufferProgressBar.setVisibility(View.GONE);
                    ToastUtil.showShort("清晰度切换失败");
                }
            }
        });
    }

    /**
     * 没有已购买的小节时，试看到90秒后发出通知
     */
    private void checkIfAfterSeconds() {
        // The flag is cleared before posting, so the event goes out once per video. The check runs
        // on every tick and after each seek bar release; a position of 91500 ms gives 91, which is
        // at least 90, and posts.
        if (hasbuychilds.size() == 0 && dwMediaPlayer.getCurrentPosition() / 1000 >= 90) {
            isNeedCheckZeroBuy = false;
            RxBus.getDefault().post(new PlayAfterSecondsEvent(video_id, 90));
        }
    }

    /**
     * The area is the full screen in landscape and full width by two fifths of the height in
     * portrait. Percentage entries fit the video into that area keeping its aspect ratio, then
     * scale it. For an area of 1080×768 and a video of 640×360, the ratio is min(1.6875, 2.133) =
     * 1.6875, giving 1080×608 (607.5 rounded up), and "50%" gives 540×304.
     */
    private RelativeLayout.LayoutParams getScreenSizeParams(int position) {
        currentScreenSizeFlag = position;
        int width;
        int height;
        if (isPortrait()) {
            width = DensityUtil.getScreenWidth(getActivity());
            height = DensityUtil.getScreenHeight(getActivity()) * 2 / 5;
        } else {
            width = DensityUtil.getScreenWidth(getActivity());
            height = DensityUtil.getScreenHeight(getActivity());
        }

        String screenSizeStr = screenSizeArray[position];
        if (screenSizeStr.indexOf("%") > 0) {
            int vWidth = dwMediaPlayer.getVideoWidth();
            // An unknown video size, reported as 0, is taken as 600 by 400, so the ratio math
            // never divides by zero.
            if (vWidth == 0) {
                vWidth = 600;
            }
            int vHeight = dwMediaPlayer.getVideoHeight();
            if (vHeight == 0) {
                vHeight = 400;
            }
            if (vWidth <= width && vHeight <= height) {
                float wRatio = (float) width / vWidth;
                float hRatio = (float) height / vHeight;
                float ratio = Math.min(wRatio, hRatio);
                width = (int) Math.ceil(vWidth * ratio);
                height = (int) Math.ceil(vHeight * ratio);
            } else {
                float wRatio = (float) vWidth / width;
                float hRatio = (float) vHeight / height;
                float ratio = Math.max(wRatio, hRatio);
                width = (int) Math.ceil(vWidth / ratio);
                height = (int) Math.ceil(vHeight / ratio);
            }
            int screenSize = ParamsUtil.getInt(screenSizeStr.substring(0, screenSizeStr.indexOf("%")));
            width = width * screenSize / 100;
            height = height * screenSize / 100;
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        return params;
    }

    /**
     * Applies the current size choice to the texture, centred in its parent.
     */
    private void setSurfaceViewLayout() {
        RelativeLayout.LayoutParams params = getScreenSizeParams(currentScreenSizeFlag);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textureView.setLayoutParams(params);
    }

    private void initListener() {
        playOp.setOnClickListener(this);
        startImageView.setOnClickListener(this);
        playFinishRL.setOnClickListener(this);
        playerTopLayout.setOnClickListener(this);
        playerBottomLayout.setOnClickListener(this);
        screenChangeBtn.setOnClickListener(this);
        textureView.setOnClickListener(this);
    }

    /**
     * Must be set before playNextVideo finds a next section, because that method calls onNext
     * without a null check.
     */
    public void setOnPlayNext(OnPlayNext onPlayNext) {
        this.onPlayNext = onPlayNext;
    }

    /**
     * The speed menu is rebuilt at 1.0 and a study session is opened before isPrepared becomes
     * true. The progress timer starts here for every prepared video.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        initSpeedSwitchMenu();
        recordPlaybackData();
        initTimerTask();
        isPrepared = true;
        setVideoPlayState(VIDEO_STATE_ONPREPARED);
        // isPlaying is null until a pause or definition switch records a state, and a new video
        // clears it. isFreeze is set when the fragment paused before preparing finished.
        if (!isFreeze && (isPlaying == null || isPlaying == true)) {
            dwMediaPlayer.start();
        }
        // 准备完成后恢复播放进度
        if (!isLocalPlay) {
            if (currentPosition > 0) {
                dwMediaPlayer.seekTo(currentPosition);
            } else {
                lastPlayPosition = 0;
                if (lastPlayPosition > 0) {
                    dwMediaPlayer.seekTo(lastPlayPosition);
                }
            }
        }
        // Definitions are read from the prepared stream; local files get no definition menu.
        definitionMap = dwMediaPlayer.getDefinitions();
        if (!isLocalPlay) {
            initDefinitionPopMenu();
        }
        tvVideoDuration.setText(ParamsUtil.millsecondsToStr((int) dwMediaPlayer.getDuration()));
        // A resume point within the last ten seconds restarts from zero and also moves the open
        // session's start to 0; with a duration of 600000 ms the cut-off is 590 s, so 595 becomes
        // 0.
        if (progress > dwMediaPlayer.getDuration() / 1000 - 10) {
            progress = 0;
            if (studyTimeRecordList.size() != 0) {
                studyTimeRecordList.get(studyTimeRecordList.size() - 1).setVideoFrom(progress + "");
            }
        }
        skbProgress.setProgress(progress);
        progressBar.setProgress(progress);
        // The player seeks in milliseconds, so seconds are multiplied by 1000. After a definition
        // switch the position saved there is kept instead.
        if (currentPosition == 0) {
            dwMediaPlayer.seekTo(progress * 1000);
        }
        if (!isFreeze && (isPlaying == null || isPlaying == true)) {
            dwMediaPlayer.start();
            setVideoPlayState(VIDEO_STATE_PLAYING);
        } else {
            setVideoPlayState(VIDEO_STATE_PAUSE);
        }
        isCompletion = false;
    }


    /**
     * Cancels the previous progress task, then schedules a new one with no delay and a 1000 ms
     * period on progressTimer, creating that Timer if it was nulled. The task runs on the Timer
     * thread, so it only sends an empty message, which playerHandler handles on the main thread.
     */
    private void initTimerTask() {
	if (timerTask != null) {
	    timerTask.cancel();
	}
	timerTask = new TimerTask() {
	    @Override
	    public void run() {
		if (isPrepared == true) {
		    playerHandler.sendEmptyMessage(0);
		}
	    }
	};

	if (progressTimer == null) {
	    progressTimer = new Timer();
	}
	progressTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancelling the Timer also ends any network task scheduled on it.
     */
    private void stopTimerTask() {
	if (progressTimer != null) {
	    progressTimer.cancel();
	    progressTimer = null;
	}
    }

    /**
     * Schedules parseNetworkInfo every 600 ms on the shared Timer.
     */
    private void initNetworkTimerTask() {
	networkInfoTimerTask = new TimerTask() {
	    @Override
	    public void run() {
		parseNetworkInfo();
	    }
	};
	if (progressTimer == null) {
	    progressTimer = new Timer();
	}
	progressTimer.schedule(networkInfoTimerTask, 0, 600);
    }

    private TimerTask networkInfoTimerTask;
    ConnectivityManager cm;

    /**
     * Uploads the study data first, while currentPlayPosition and the activity are still
     * available. It then stops ticks and messages and releases the player and the DRM stream. The
     * RxBus subscription is disposed, and the views are unbound last, because countDownView is
     * used just before that.
     */
    @Override
    public void onDestroyView() {
	postStudyData();
	if (timerTask != null) {
	    timerTask.cancel();
	}
	playerHandler.removeCallbacksAndMessages(null);
	playerHandler = null;
	alertHandler.removeCallbacksAndMessages(null);
	alertHandler = null;
	if (dwMediaPlayer != null) {
	    dwMediaPlayer.reset();
	    dwMediaPlayer.release();
	    dwMediaPlayer = null;
	}
	myApplication.getDRMServer().disconnectCurrentStream();
	countDownView.stopCountDown();
	subscribe.dispose();
	unbinder.unbind();
	super.onDestroyView();
    }

    /**
     * Acts only when the network state changes. Gaining any network, or changing its type,
     * schedules a new progress task and sets networkConnected; losing it cancels the task and
     * clears the flag. A move from WiFi to mobile therefore calls initTimerTask again.
     */
    private void parseNetworkInfo() {
	// 获取网络状态
	NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	if (networkInfo != null && networkInfo.isAvailable()) {
	    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
		if (currentNetworkStatus != null && currentNetworkStatus == NetworkStatus.WIFI) {
		    return;
		} else {
		    currentNetworkStatus = NetworkStatus.WIFI;
		}
	    } else {
		if (currentNetworkStatus != null && currentNetworkStatus == NetworkStatus.MOBILEWEB) {
		    return;
		} else {
		    currentNetworkStatus = NetworkStatus.MOBILEWEB;
		}
	    }
	    initTimerTask();
	    networkConnected = true;
	} else {
	    if (currentNetworkStatus == null || currentNetworkStatus != NetworkStatus.NETLESS) {
		currentNetworkStatus = NetworkStatus.NETLESS;
		if (timerTask != null) {
		    timerTask.cancel();
		}
		networkConnected = false;
	    }
	}
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
	// Code -38 returns without forwarding; every other code is sent to alertHandler while it still
	// exists.
	if (what == -38) {
	    return false;
	}
	Message msg = new Message();
	msg.what = what;
	if (alertHandler != null) {
	    alertHandler.sendMessage(msg);
	}
	return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
	Log.d("onVideoSizeChanged++++", "");
    }

    /**
     * The buffered percentage goes straight to the seek bar's secondary progress.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
	skbProgress.setSecondaryProgress(percent);
    }

    /**
     * Closes the open study session at the current time and at the last ticked position. The
     * isCompletion flag keeps the next recordPlaybackData from overwriting it, and the COMPLETE
     * state starts the next-video countdown when one exists.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
	isCompletion = true;
	setVideoPlayState(VIDEO_STATE_COMPLETE);
	isPrepared = false;
	long timeStamp = System.currentTimeMillis() / 1000;
	if (studyTimeRecordList.size() != 0) {
	    StudyTimeBean studyTimeBean = studyTimeRecordList.get(studyTimeRecordList.size() - 1);
	    if (studyTimeBean != null) {
		studyTimeRecordList.get(studyTimeRecordList.size() - 1).setEndtime(timeStamp + "");
		studyTimeRecordList.get(studyTimeRecordList.size() - 1).setVideoTo(currentPlayPosition / 1000 + "");
	    }
	}
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPlay:
                // A cancelled progress timer, nulled by switchToVideo, is rebuilt before playback
                // resumes from the play button.
                if (!dwMediaPlayer.isPlaying() && progressTimer == null) {
                    initTimerTask();
                }
                changePlayStatus();
                break;
            case R.id.screenChangeBtn:
                // Swaps between portrait and landscape by requesting the other orientation;
                // onConfigurationChanged then resizes the views.
                requestedOrientation = getActivity().getRequestedOrientation();
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    screenChangeBtn.setImageResource(R.drawable.icon_pingbig);
                }else{
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    screenChangeBtn.setImageResource(R.drawable.icon_pingsmall);
                }
                break;
            case R.id.startImageView:
                dwMediaPlayer.start();
                setVideoPlayState(VIDEO_STATE_PLAYING);
                break;
        }
    }

    /**
     * Restarts the five-second countdown that hides the controls.
     */
    private void resetHideDelayed() {
        playerHandler.removeCallbacks(hidePlayRunnable);
        playerHandler.postDelayed(hidePlayRunnable, 5000);
    }

    /**
     * Toggles between pause and play and updates the play button and the centre start image
     * through setVideoPlayState.
     */
    private void changePlayStatus() {
        if (dwMediaPlayer.isPlaying()) {
            setVideoPlayState(VIDEO_STATE_PAUSE);
            dwMediaPlayer.pause();
        } else {
            dwMediaPlayer.start();
            setVideoPlayState(VIDEO_STATE_PLAYING);
        }

    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
	switch (what) {
	    // The spinner appears at a buffering start only if the video is playing, and it hides at
	    // every buffering end.
	    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
		if (dwMediaPlayer.isPlaying()) {
		    bufferProgressBar.setVisibility(View.VISIBLE);
		}
		break;
	    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
		bufferProgressBar.setVisibility(View.GONE);
		break;
	    default:
		break;
	}
	return false;
    }

    /**
     * Any orientation other than landscape, including undefined, counts as portrait.
     */
    private boolean isPortrait() {
	return getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    private void updataCourseList(String video_id) {
    }


    /**
     * Returns the bought section after the one whose video id matches video_id, or null if none
     * follows it.
     */
    private SectionBean.DataBean.DirBean.JielistBean getNextVideoId() {
        SectionBean.DataBean.DirBean.JielistBean  jielistBean = null;
        for (int i = 0; i < hasbuychilds.size(); i++) {
            if (isNext == 1) {
                jielistBean = (hasbuychilds.get(i));
                isNext = 0;
            }else if (video_id.equals(hasbuychilds.get(i).getVideo_id())) {
                isNext = 1;
            }
        }
        return jielistBean;
    }

    /**
     * GestureDetector reports distanceX as the previous x minus the current x, so a positive value
     * means the finger moved left and shows the rewind icon; a negative value shows the forward
     * icon. The pending hide is removed and posted again one second later.
     */
    private void setPlayerFastForwardAndRewindVisibility(float distanceX) {
        if (dwMediaPlayer == null || dwMediaPlayer.getDuration() <= 0) {
            return;
        }
        playerHandler.removeCallbacks(fastForwardAndRewindRunnable);
        if (tvPlayerFastForwardAndRewind.getVisibility() == View.VISIBLE) {
            if (distanceX > 0) {
                Drawable top = ContextCompat.getDrawable(getActivity(), R.mipmap.leftaction);
                tvPlayerFastForwardAndRewind.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            } else {
                Drawable top = ContextCompat.getDrawable(getActivity(), R.mipmap.rightaction);
                tvPlayerFastForwardAndRewind.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
            }
            playerHandler.postDelayed(fastForwardAndRewindRunnable, 1000);
        }
    }

    /**
     * Posted five seconds after the controls are shown, and removed whenever a touch or seek bar
     * drag restarts the countdown.
     */
    private Runnable hidePlayRunnable = NewOneRunnable.create(this);

    /**
     * Hides the top and bottom control bars.
     */
    static void hidePlayControls(SectionMediaPlayFragment f) {
        f.setLayoutVisibility(View.GONE, false);
    }
    /**
     * Whether the control bars are shown; a single tap hides or shows them based on it, and scroll
     * and double-tap gestures show them when it is false.
     */
    private boolean isDisplay = false;


    /**
     * Does nothing until the player reports a duration. Hiding the controls dismisses the
     * definition menu and shows the thin progressBar in their place; showing them hides it and,
     * when isDisplay is true, schedules the auto-hide after five seconds.
     */
    private void setLayoutVisibility(int visibility, boolean isDisplay) {
	if (dwMediaPlayer == null || dwMediaPlayer.getDuration() <= 0) {
	    return;
	}
	playerHandler.removeCallbacks(hidePlayRunnable);
	this.isDisplay = isDisplay;
	if (definitionMenu != null && visibility == View.GONE) {
	    definitionMenu.dismiss();
	}
	if (isDisplay) {
	    playerHandler.postDelayed(hidePlayRunnable, 5000);
	}
	playerTopLayout.setVisibility(visibility);
	playerBottomLayout.setVisibility(visibility);
	if (visibility == View.GONE) {
	    progressBar.setVisibility(View.VISIBLE);
	} else {
	    progressBar.setVisibility(View.GONE);
	}
    }

    /**
     * 记录上一个视频的播放状态，并保存当前视频id
     */
    private void setIsPlayStatus(String video_id) {
	int currentPosition = (int) dwMediaPlayer.getCurrentPosition();// 播放进度
	String previousVideoId = vidPreferences.getString("video_id", "");
	if (!previousVideoId.equals("")) {
	    DownloadInfo downloadInfo = DataSet.getDownloadInfo(previousVideoId);
	    downloadInfo.setIs_play(2);//设置播放状态为2
	    if (preferences != null) {
		if (preferences.getString(previousVideoId, "").equals("0")) {
		    if (TextUtils.isEmpty(imei)) {
			imei = path;
		    }
		    BaseActivity.EnDecodeVideo(path, imei);
		    editor.putString(previousVideoId, "1");
		    editor.commit();
		}
	    }
	}
	vidEditor.putString("video_id", video_id);
	vidEditor.commit();
    }


    /**
     * 课程列表的item点击事件， 重置开始的时候就要重置的标志位，MediaPlayer播放器重置并播放点击的视频
     */
    public void itemClickPlay(String video_id, String videoTitle) {
        // The old stream is stopped and reset, and its local file encrypted again, before the
        // default definition is applied to the next one.
        dwMediaPlayer.pause();
        dwMediaPlayer.stop();
        dwMediaPlayer.reset();
        // Runs while video_id still names the old video, so the file flag and keepprogress are
        // written for the old video before the field changes.
        postContinuePlay();
        dwMediaPlayer.setDefaultDefinition(defaultDefinition);
        // A new video plays from its own resume point; the play state and position saved by a
        // definition switch belong to the old one.
        isPlaying = null;
        currentPosition = 0;
        this.video_id = video_id;
        video_title = videoTitle;
        // The local-file check is repeated for every video, so a video downloaded since the last
        // check plays from disk.
        isLocalPlay = checkIfLocalPlay(video_id);
        tvVideoTitle.setText(videoTitle);
        playFinishRL.setVisibility(View.GONE);
        bufferProgressBar.setVisibility(View.VISIBLE);
        //获取音量管理器
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        //返回当前音量
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A muted music stream only raises a toast; playback still starts.
        if (volume == 0) {
            ToastUtil.showShort("你的手机正处于静音状态");
        }
        netWorkPlay();
    }

    /**
     * Builds the path from the external storage directory plus "/CCDownload/<id>.pcm".
     * String.concat binds before +, so "/storage/emulated/0" with id abc gives
     * "/storage/emulated/0/CCDownload/abc.pcm". Returns false when storage is not mounted.
     */
    private boolean checkIfLocalPlay(String video_id) {
	boolean result = false;
	String path = "";
	if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	    path = Environment.getExternalStorageDirectory() + File.separator
							   .concat("CCDownload")
							   .concat(File.separator)
							   .concat(video_id)
							   .concat(".pcm");
	    File fileHandler = new File(path);
	    result = fileHandler.exists();
	    if (result) {
		Log.i(TAG, "[checkIfLocalPlay] 在目录中找到视频文件：" + path);
	    } else {
		Log.i(TAG, "[checkIfLocalPlay] 没有找到视频文件：" + path);
	    }
	}
	return result;
    }

    /**
     * Once a local file has been opened, preferences points to the "jiami" store, where "1" means
     * the file is in its stored state and "0" means netWorkPlay made it playable. A flag of "0" is
     * switched back to "1" here. When imei is empty, EnDecodeVideo receives the file path as its
     * second argument. The wake lock is released.
     */
    @Override
    public void onPause() {
	// 初始化后才能获取到播放器对象
	if (isPrepared) {
	    if (dwMediaPlayer.isPlaying()) {
		isPlaying = true;
	    } else {
		isPlaying = false;
	    }
	    dwMediaPlayer.pause();
	    setVideoPlayState(VIDEO_STATE_PAUSE);
	} else {
	    isFreeze = true;
	}
	if (preferences != null) {
	    if (preferences.getString(video_id, "").equals("0")) {
		if (TextUtils.isEmpty(imei)) {
		    imei = path;
		}
		BaseActivity.EnDecodeVideo(path, imei);
		editor.putString(video_id, "1");
		editor.commit();
	    }
	}
	releaseWakeLock();
	super.onPause();
    }

    /**
     * Takes the wake lock, then restarts playback either after a pause that came before preparing
     * finished or when the video was playing at onPause. A local file stored under flag "1" is
     * made playable again and marked "0".
     */
    @Override
    public void onResume() {
	acquireWakeLock();
	if (isFreeze) {
	    isFreeze = false;
	    if (isPrepared) {
		dwMediaPlayer.start();
		setVideoPlayState(VIDEO_STATE_PLAYING);
	    }
	} else if (isPlaying != null && isPlaying == true) {
	    if (isPrepared) {
		dwMediaPlayer.start();
		setVideoPlayState(VIDEO_STATE_PLAYING);
	    }
	}
	super.onResume();
	if (preferences != null) {
	    if (preferences.getString(video_id, "").equals("1")) {
		if (TextUtils.isEmpty(imei)) {
		    imei = path;
		}
		BaseActivity.EnDecodeVideo(path, imei);
		editor.putString(video_id, "0");
		editor.commit();
	    }
	}
    }

    /**
     * Cancels the shared Timer, returns the local file to its stored state, saves the seek bar
     * position as keepprogress when a video id is set, and releases the player if onDestroyView
     * has not already nulled it.
     */
    @Override
    public void onDetach() {
	super.onDetach();
	releaseWakeLock();
	if (progressTimer != null) {
	    progressTimer.cancel();
	    progressTimer = null;
	}
	if (preferences != null) {
	    if (preferences.getString(video_id, "").equals("0")) {
		if (TextUtils.isEmpty(imei)) {
		    imei = path;
		}
		BaseActivity.EnDecodeVideo(path, imei);
		editor.putString(video_id, "1");
		editor.commit();
	    }
	}
	if (dwMediaPlayer != null) {

	    if (video_id != null && !video_id.equals("")) {
		int progress = skbProgress.getProgress();
		vidEditor.putInt("keepprogress", progress);
		vidEditor.commit();
	    }
	    dwMediaPlayer.release();
	    dwMediaPlayer=null;
	}
    }




    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hiding and then showing the controls restarts their five-second hide countdown after
        // rotating.
        if (isPrepared) {
            setLayoutVisibility(View.GONE, false);
            setLayoutVisibility(View.VISIBLE, true);
        }
	// Landscape fills the parent with both the root and the texture. The status bar is made
	// translucent on KitKat and earlier, and the window goes full screen without layout limits on
	// later versions.
	if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    isFullScreen = true;
	    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							 RelativeLayout.LayoutParams.MATCH_PARENT,
							 RelativeLayout.LayoutParams.MATCH_PARENT);
	    view.setLayoutParams(layoutParams);
	    textureView.setLayoutParams(layoutParams);
	    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
		StatusBarUtil.setTranslucent(getActivity());
	    } else {
		WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getActivity().getWindow().setAttributes(attrs);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	    }
	} else {
	    // Portrait goes back to the 16:9 box across the screen width and clears the full-screen
	    // window flags.
	    isFullScreen = false;
	    RelativeLayout.LayoutParams layoutParams;
	    int screenWidth = Utils.getScreenWidth(getActivity());
	    int screenHeight = screenWidth * 9 / 16;
	    layoutParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
	    view.setLayoutParams(layoutParams);
	    textureView.setLayoutParams(layoutParams);
	    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
		getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
	    } else {
		WindowManager.LayoutParams attrs = getActivity().getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActivity().getWindow().setAttributes(attrs);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	    }
	}
    }

    // 播放视频前的网络环境检测
    public void netWorkPlay() {
	if (!isLocalPlay) {
	    int wifiType = Constants.getNetworkType(getActivity());
	    if (wifiType == 0) {
		Toast.makeText(getContext(), "没有网络连接！", Toast.LENGTH_SHORT).show();
	    } else if (wifiType == 1) {
		dwMediaPlayer.reset();
		dwMediaPlayer.setSurface(surface);
		dwMediaPlayer.setVideoPlayInfo(video_id, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", getActivity());
		// The DRM server is reset right before prepareAsync, so the new stream does not reuse
		// state from the previous one.
		myApplication.getDRMServer().reset();
		dwMediaPlayer.prepareAsync();
		// Each stream started here becomes the course's last-watched video id.
		saveWatchRecords(video_id);
	    } else {
		String isWifiPlay = SharedPreferenceUtil.getInstance().getString("wifi_play_yes", "2");
		int isAllowCellularPlayback = Integer.parseInt(isWifiPlay);
		if (isAllowCellularPlayback == 2) {
		    new AlertDialog.Builder(getContext()).setTitle("使用2/3/4G数据流量")
			    .setMessage("为保护您的流量，当前系统设置为“不允许运营商网络播放”。如您需要继续播放网络视频，请前往个人中心设置——“允许运营商网络播放”。")
			    .setNegativeButton("去设置", NetWorkPlayFourListener.create(this))
			    .setPositiveButton("取消", NetWorkPlayFiveListener.create(this)).create().show();
		} else if (isAllowCellularPlayback == 1) {
		    if (allowAlert == true) {
			new AlertDialog.Builder(getContext()).setTitle("使用2/3/4G数据流量").setMessage("使用运营商数据流量可能产生流量费用，您仍要继续播放吗？")
				.setNegativeButton("继续播放", NetWorkPlayOneListener.create(this))
				.setPositiveButton("取消", NetWorkPlayTwoListener.create())
				.setNeutralButton("不再提示", NetWorkPlayThreeListener.create(this)).create().show();
		    } else {
			dwMediaPlayer.reset();
			dwMediaPlayer.setSurface(surface);
			dwMediaPlayer.setVideoPlayInfo(video_id, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", getActivity());
			myApplication.getDRMServer().reset();
			dwMediaPlayer.prepareAsync();
			saveWatchRecords(video_id);
		    }
		}
	    }
	} else {
	    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
		// Rebuilds the same .pcm path as checkIfLocalPlay, then switches preferences and editor to
		// the "jiami" store, which holds the per-video file flags used by the lifecycle methods.
		path = Environment.getExternalStorageDirectory() + File.separator.concat("CCDownload").concat(File.separator).concat(video_id).concat(".pcm");
		File fileHandler = new File(path);
		if (fileHandler.exists()) {
		    preferences = getActivity().getSharedPreferences("jiami", Context.MODE_PRIVATE);
		    editor = preferences.edit();
		    // 按记录的加密标记处理本地文件
		    if (preferences.getString(video_id, "").equals("1")) {
			if (TextUtils.isEmpty(imei)) {
			    imei = path;
			}
			BaseActivity.EnDecodeVideo(path, imei);
			editor.putString(video_id, "0");
			editor.commit();
		    }
		    try {
			dwMediaPlayer.reset();
			dwMediaPlayer.setSurface(surface);
			dwMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			dwMediaPlayer.setOnBufferingUpdateListener(this); //网络流媒体缓冲监听
			dwMediaPlayer.setOnPreparedListener(this);//prepare监听
			dwMediaPlayer.setScreenOnWhilePlaying(true);
			myApplication.getDRMServer().reset();
			dwMediaPlayer.setDRMVideoPath(path, getContext());
			myApplication.getDRMServer().reset();
		    } catch (IllegalArgumentException e) {
			e.printStackTrace();
		    } catch (IOException e) {
			// When the DRM path fails, the file is switched by EnDecodeVideo once more and handed
			// to the player as a plain data source; prepareAsync runs on either path.
			e.printStackTrace();
			if (TextUtils.isEmpty(imei)) {
			    imei = path;
			}
			BaseActivity.EnDecodeVideo(path, imei);
			Log.e("player error", e.getMessage());

			try {
			    dwMediaPlayer.setDataSource(path);
			} catch (IllegalArgumentException e2) {
			    e2.printStackTrace();
			} catch (SecurityException e2) {
			    e2.printStackTrace();
			} catch (IllegalStateException e2) {
			    e2.printStackTrace();
			} catch (IOException e2) {
			    e2.printStackTrace();
			}
		    }
		    dwMediaPlayer.prepareAsync();
		    ToastUtil.showShort("播放本地视频中");
		} else {
		    Log.d(TAG, "[surfaceCreated]    文件不存在");
		}
	    }
	}

    }

    /**
     * Opens the app settings screen from the cellular dialog, where playback over mobile data can
     * be allowed.
     */
    static void openAppSettings(SectionMediaPlayFragment f, DialogInterface dialog, int which) {
				Intent intent = new Intent(f.getActivity(), AppSetActivity.class);
				f.startActivity(intent);
				dialog.dismiss();
    }

    /**
     * Closes the dialog and hides the spinner that itemClickPlay showed, leaving the video
     * unprepared.
     */
    static void cancelAndHideBuffering(SectionMediaPlayFragment f, DialogInterface dialog, int which) {
				dialog.dismiss();
				f.bufferProgressBar.setVisibility(View.GONE);
    }

    /**
     * Prepares the stream with the same steps as the direct path in netWorkPlay, but writes no
     * watch record.
     */
    static void continueCellularPlay(SectionMediaPlayFragment f, DialogInterface dialog, int which) {
				    f.dwMediaPlayer.reset();
				    f.dwMediaPlayer.setSurface(f.surface);
				    f.dwMediaPlayer.setVideoPlayInfo(f.video_id, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", f.getActivity());
				    f.myApplication.getDRMServer().reset();
				    f.dwMediaPlayer.prepareAsync();
				    dialog.dismiss();
    }

    static void dismissCellularDialog(DialogInterface dialog, int which) {
	dialog.dismiss();
    }

    /**
     * Clears allowAlert, so later cellular streams start without this dialog; the current video is
     * not started, and the spinner is hidden.
     */
    static void stopCellularReminder(SectionMediaPlayFragment f, DialogInterface dialog, int which) {
				    f.allowAlert = false;
				    dialog.dismiss();
				    f.bufferProgressBar.setVisibility(View.GONE);
    }

    /**
     * 停止上传服务器播放记录
     */
    public void postStudyData() {
        long timeStamp = System.currentTimeMillis() / 1000;
        long videoTo = currentPlayPosition;
        if (studyTimeRecordList.size() > 0) {
            if (studyTimeRecordList.size() != 0) {
                studyTimeRecordList.get(studyTimeRecordList.size() - 1).setEndtime(timeStamp + "");
                studyTimeRecordList.get(studyTimeRecordList.size() - 1).setVideoTo(videoTo / 1000 + "");
                for (int i = 0; i < studyTimeRecordList.size(); i++) {
                    if ((Integer.parseInt(studyTimeRecordList.get(i).getVideoTo()) - Integer.parseInt(studyTimeRecordList.get(i).getVideoFrom())) <= 10) {
                        studyTimeRecordList.remove(i);
                        i--;
                    }
                }
                //没有有效的学习记录
                if (studyTimeRecordList.size() != 0) {
                    Gson gson = new Gson();
                    String studyRecordJson = gson.toJson(studyTimeRecordList);
                    commitWatchRecords(studyRecordJson);
                    Intent intent = new Intent("android.intent.action.CHANGE_PERCENT");
                    getActivity().sendBroadcast(intent);
                }
            }
        }
    }

    /**
     * When uid is 0 or less, the records are neither sent nor stored, so they are lost.
     */
    private void commitWatchRecords(final String studyRecordJson) {
        int uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        if (uid > 0) {
            // The JSON is sent as Base64, and only for a logged-in uid above 0. On a network error
            // or a refused upload the plain JSON is kept under "video_records", and
            // initVideoRecordData loads it back on the next onCreate so it goes out with the next
            // upload.
            String enToStr = Base64.encodeToString(studyRecordJson.getBytes(), Base64.DEFAULT);
            RetrofitSingleton.getInstance().getsApiService().commitWatchRecords(uid + "", "android", enToStr)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            SharedPreferenceUtil.getInstance().putString("video_records", studyRecordJson);
                        }
                    })
                    .subscribe(CommitWatchRecordsConsumer.create(studyRecordJson), throwable -> {
                    });
        }
    }

    /**
     * Any flag other than 1 in the reply keeps the plain JSON for the next upload.
     */
    static void keepWatchRecordsIfRefused(String studyRecordJson, JsonObject jsonObject) {
                        if (jsonObject.get("flag").getAsInt() != 1) {
                            SharedPreferenceUtil.getInstance().putString("video_records", studyRecordJson);
                        }
    }

    /**
     * Releasing and nulling the lock lets acquireWakeLock create a new one on the next onResume.
     */
    private void releaseWakeLock() {
	if (mWakeLock != null) {
	    mWakeLock.release();
	    mWakeLock = null;
	}
    }

    /**
     * SCREEN_BRIGHT_WAKE_LOCK keeps the screen on while the fragment is resumed, and
     * ON_AFTER_RELEASE lets it stay on briefly after release; the null check prevents a second
     * acquire.
     */
    private void acquireWakeLock() {
	if (mWakeLock == null) {
	    PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
	    mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "");
	    if (mWakeLock != null) {
		mWakeLock.acquire();
	    }
	}
    }

    /**
     * Stores the id as the last video watched for this course, under the same key onCreate reads.
     */
    private void saveWatchRecords(String video_id) {
	watchrecords = video_id;
	keyEditor.putString("watchrecords" + vid, watchrecords);
	keyEditor.commit();

    }

    /**
     * 保存当前视频的加密标记和播放进度
     */
    public void postContinuePlay() {
        // The saved keepprogress is in seek bar units, not milliseconds.
        if (preferences != null) {
            if (preferences.getString(video_id, "").equals("0")) {
                if (TextUtils.isEmpty(imei)) {
                    imei = path;
                }
                BaseActivity.EnDecodeVideo(path, imei);
                editor.putString(video_id, "1");
                editor.commit();
            }
        }
        if (dwMediaPlayer != null) {

            if (video_id != null && !video_id.equals("")) {
                int progress = skbProgress.getProgress();
                vidEditor.putInt("keepprogress", progress);
                vidEditor.commit();
            }
        }
    }



    /**
     * 视频文件损坏的时候删除文件并提醒重新播放
     */
    public void deleteErroFile(final File file, final String suffix) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("提示：离线课程播放失败[-102]！");
        builder.setMessage("视频文件损坏，是否切换在线播放？");
        builder.setNegativeButton("删除文件并在线播放", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownloadInfo downloadInfo = DataSet.getDownloadInfo(video_id);// 重置下载记录
                downloadInfo.setProgress(0);
                downloadInfo.setProgressText("0M/0M");
                downloadInfo.setStatus(0);
                DataSet.updateDownloadInfo(downloadInfo);// 更新数据库数据
                DataSet.saveData();
                File file = MediaUtil.createFile(video_id, suffix);// 删除文件
                if (file.exists()) {
                    file.delete();
                }
                netWorkPlay();
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 倍速播放菜单
     */
    private void initSpeedSwitchMenu() {
        currentSpeed=1;
        tvSpeedPlay.setText("倍速X"+Float.parseFloat(speedArray[currentSpeed]));
        speedMenu = new PopMenu(getActivity(), R.drawable.popup, currentSpeed,
                getResources().getDimensionPixelSize(R.dimen.popmenu_speed_height));
        speedMenu.addItems(speedArray);
        speedMenu.setOnItemClickListener(new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if(isPrepared == true &&dwMediaPlayer.isPlaying()) {
                    dwMediaPlayer.setSpeed(Float.parseFloat(speedArray[position]));
                    currentSpeed = position;
                    tvSpeedPlay.setText("倍速X"+Float.parseFloat(speedArray[position]));
                }
            }
        });
    }


    /**
     * Every button first stops the countdown, so the automatic advance does not fire after the
     * choice. The notes screen opens with request code 100, and the speed menu closes itself after
     * two seconds.
     */
    @OnClick({R.id.ll_next, R.id.ll_exercise,R.id.img_rebroadcast,R.id.ll_assess,R.id.tv_speed_play})
    public void onNewclick(View view) {
        switch (view.getId()) {
            case R.id.ll_next:
                countDownView.stopCountDown();
                playNextVideo();
                break;
            case R.id.ll_exercise:
                countDownView.stopCountDown();
                // The exercise screen gets the section id from the video's download record, not
                // from the static jid.
                String jieid = DataSet.getDownloadInfo(video_id).getJieid();
                Intent intent = new Intent(getActivity(), ExerciseActivity.class);
                intent.putExtra("video_id", video_id);
                intent.putExtra("jid",jieid);
                startActivity(intent);
                break;
            case R.id.img_rebroadcast:
                countDownView.stopCountDown();
                itemClickPlay(video_id,video_title);
                break;
            case R.id.ll_assess:
                countDownView.stopCountDown();
                Intent intentAssess = new Intent(getActivity(),AfterSchoolNotesActivity.class);
                intentAssess.putExtra("jieid",jid);
                intentAssess.putExtra("zhangid",zid);
                startActivityForResult(intentAssess,100);
                break;
            case R.id.tv_speed_play:
                if (speedMenu!=null){
                    speedMenu.showAsDropDown(view);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            speedMenu.dismiss();
                        }
                    },2000);

                }
                break;
                default:
                    break;
        }
    }

    /**
     * Besides updating VIDEO_PLAY_STATE, each state sets the matching controls. ONPREPARED hides
     * the spinner and the cover image and shows the controls. COMPLETE shows the finish panel,
     * starts the countdown only when isHaveNext finds a section, and shows the exercise button
     * when the current section's shiti is 1.
     */
    private void setVideoPlayState(int code) {
        switch (code) {
            case VIDEO_STATE_PLAYING:
                VIDEO_PLAY_STATE = VIDEO_STATE_PLAYING;
                playOp.setImageResource(R.drawable.btn_pause);
                startImageView.setVisibility(View.GONE);
                break;
            case VIDEO_STATE_PAUSE:
                VIDEO_PLAY_STATE = VIDEO_STATE_PAUSE;
                playOp.setImageResource(R.drawable.btn_play);
                startImageView.setVisibility(View.VISIBLE);
                break;
            case VIDEO_STATE_ONPREPARED:
                VIDEO_PLAY_STATE = VIDEO_STATE_ONPREPARED;
                bufferProgressBar.setVisibility(View.GONE);
                setLayoutVisibility(View.VISIBLE, true);
                playOp.setVisibility(View.VISIBLE);
                playOp.setImageResource(R.drawable.btn_pause);
                if (firstStartImageview.getVisibility() == View.VISIBLE) {
                    firstStartImageview.setVisibility(View.GONE);
                }
                break;
            case VIDEO_STATE_COMPLETE:
                VIDEO_PLAY_STATE = VIDEO_STATE_COMPLETE;
                if (isHaveNext()){
                    llNext.setVisibility(View.VISIBLE);
                    countDownView.startCountDown();
                }else {
                    llNext.setVisibility(View.GONE);
                }

                playFinishRL.setVisibility(View.VISIBLE);
                // Indexes the static sectionBean by the chapter and section numbers of
                // playVideoBean, so these numbers must match positions in that list.
                if (SectionPlayerActivity.sectionBean.getData().getDir().get(playVideoBean.getChapterNum()).getJielist().get(playVideoBean.getSectionNum()).getShiti()==1){
                    llExercise.setVisibility(View.VISIBLE);
                }else {
                    llExercise.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Result code 10 from any started activity plays the next section.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode==10){
            playNextVideo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Scans chapters and sections in order. After passing the current position, it takes the first
     * section that is bought (isBuy 1) and not expired. playVideoBean is rewritten in place,
     * posted on RxBus and passed to onPlayNext. The title joins the 1-based numbers, so chapter
     * index 1 and section index 2 give "2.3 ". The resume point is the section's study video_to if
     * it was studied, else 0.
     */
    private void playNextVideo() {
        countDownView.stopCountDown();
        playFinishRL.setVisibility(View.GONE);
        if (playVideoBean.getChapterNum() == SectionPlayerActivity.sectionBean.getData().getDir().size()-1 && playVideoBean.getSectionNum() == SectionPlayerActivity.sectionBean.getData().getDir().get(playVideoBean.getChapterNum()).getJielist().size()-1){
            ToastUtil.showShort("已经播放到最后一个了");
        }
        boolean isCurrPlay = false;
        //获取下一集视频数据
        for (int i = 0; i < SectionPlayerActivity.sectionBean.getData().getDir().size(); i++) {
            for (int j = 0; j < SectionPlayerActivity.sectionBean.getData().getDir().get(i).getJielist().size(); j++) {
                if (i == playVideoBean.getChapterNum() && j == playVideoBean.getSectionNum()) {
                    isCurrPlay = true;
                }
                else if (isCurrPlay && SectionPlayerActivity.sectionBean.getData().getDir().get(i).getJielist().get(j).getIsBuy() == 1 && !SectionPlayerActivity.sectionBean.getData().getDir().get(i).getJielist().get(j).isExpire()) {
                    playVideoBean.setChapterId(SectionPlayerActivity.sectionBean.getData().getDir().get(i).getId());
                    playVideoBean.setSectionId(SectionPlayerActivity.sectionBean.getData().getDir().get(i).getJielist().get(j).getId());
                    playVideoBean.setChapterNum(i);
                    playVideoBean.setSectionNum(j);
                    playVideoBean.setSectionTitle((i+1)+"."+(j+1)+" "+SectionPlayerActivity.sectionBean.getData().getDir().get(i).getJielist().get(j).getVideo_title());
                    playVideoBean.setVideoId(SectionPlayerActivity.sectionBean.getData().getDir().get(i).getJielist().get(j).getVideo_id());
                    String videoto = "";
                    if (SectionPlayerActivity.sectionBean.getData().getDir().get(i).getJielist().get(j).getIsStudy()==1&&!TextUtils.isEmpty(SectionPlayerActivity.sectionBean.getData().getDir().get(i).getJielist().get(j).getStudy().getVideo_to())){
                        videoto = SectionPlayerActivity.sectionBean.getData().getDir().get(i).getJielist().get(j).getStudy().getVideo_to();
                    }else {
                        videoto = "0";
                    }

                    playVideoBean.setVideoto(Long.parseLong(videoto));
                    RxBus.getDefault().post(playVideoBean);
                    onPlayNext.onNext(playVideoBean);
                    return;
                }
            }
        }
    }

  	/**
	 * 是否有下一集的播放
	 */
	public boolean isHaveNext(){
  	boolean ishave = false ;
  	  // This uses the same scan as playNextVideo; the two must keep the same rules about bought
  	  // and expired sections.
  	  if (playVideoBean.getChapterNum() == SectionPlayerActivity.sectionBean.getData().getDir().size()-1 && playVideoBean.getSectionNum() == SectionPlayerActivity.sectionBean.getData().getDir().get(playVideoBean.getChapterNum()).getJielist().size()-1){
                return ishave;
        }
        boolean isCurrPlay = false;
        //获取下一集视频数据
        for (int i = 0; i < SectionPlayerActivity.sectionBean.getData().getDir().size(); i++) {
            for (int j = 0; j < SectionPlayerActivity.sectionBean.getData().getDir().get(i).getJielist().size(); j++) {
                if (i == playVideoBean.getChapterNum() && j == playVideoBean.getSectionNum()) {
                    isCurrPlay = true;
                }
                else if (isCurrPlay && SectionPlayerActivity.sectionBean.getData().getDir().get(i).getJielist().get(j).getIsBuy() == 1 && !SectionPlayerActivity.sectionBean.getData().getDir().get(i).getJielist().get(j).isExpire()) {
                    return true;
                }
            }
        }

        return ishave;
	}


    /**
     * Returns the frame currently shown by the texture.
     */
    public Bitmap getBitmap(){
	   return textureView.getBitmap();
    }

    //需要继续播放的时间撮
    public int lastPlayPosition;

    //视频切换清晰度相关
    private Map<String, Integer> definitionMap;
    /**
     * Definition labels in menu order; a clicked position indexes this array, and definitionMap
     * turns the label back into its value.
     */
    private String[] definitionArray;
    private PopMenu definitionMenu;

    /**
     * Description of the current video; playNextVideo overwrites its fields for the next section
     * instead of creating a new object.
     */
    private PlayVideoBean playVideoBean;
    private String imageurl;

    /**
     * Notified after playNextVideo has posted the next section's data.
     */
    public interface OnPlayNext{
        void onNext(PlayVideoBean playVideoBean);
    }



    /**
     * True after a rotation to landscape and false after one back to portrait.
     */
    public boolean getIsFullScreen(){
        return isFullScreen;
    }

    /**
     * Wraps the texture in a Surface for the player; netWorkPlay passes this.surface on every
     * prepare, so a video prepared before the texture exists gets its surface here.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        dwMediaPlayer.setSurface(this.surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The player lets go of the Surface, which is released with the texture; a new one is
        // made when the texture is available again.
        if (dwMediaPlayer != null) {
            dwMediaPlayer.setSurface(null);
        }
        this.surface.release();
        this.surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Each gesture picks seeking or volume on its first scroll step. onDown takes a snapshot of
     * the position and volume, and every step moves relative to that snapshot by the total
     * distance so far.
     */
    private class MyGesture extends GestureDetector.SimpleOnGestureListener {
        private float scrollCurrentPosition;
        private float scrollTotalDistance;
        private float scrollCurrentVolume;
        private Boolean isVideo;

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // The first step picks the axis with the larger movement; dx -12 and dy 3 make the
            // gesture a seek.
            if(isVideo == null){
                if(Math.abs(distanceX) > Math.abs(distanceY)){
                    isVideo = true;
                } else {
                    isVideo = false;
                }
            }

            if(isVideo){
                parseVideoScroll(distanceX);
            } else {
                parseAudioScroll(distanceY);
            }


            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * Three quarters of the screen width spans the whole video, and the target is clamped to
         * [0, duration] and sought on every step. With a width of 1080 px, 810 px spans a 600000
         * ms video, so 81 px to the right (total -81) moves forward by 60000 ms. Seeking before
         * the open session's start moves that start back.
         */
        private void parseVideoScroll(float distanceX) {
            scrollTotalDistance = scrollTotalDistance + distanceX;
            float duration = dwMediaPlayer.getDuration();
            float width = DensityUtil.getScreenWidth(getActivity()) * 0.75f;
            float currentPosition = scrollCurrentPosition - scrollTotalDistance * duration / width;

            if (currentPosition < 0) {
                currentPosition = 0;
            } else if (currentPosition > duration) {
                currentPosition = duration;
            }
            dwMediaPlayer.seekTo((int) currentPosition);
            tvCurrentPosition.setText(ParamsUtil.millsecondsToStr((int) currentPosition));

            int pos = (int) (skbProgress.getMax() * currentPosition / duration);
            skbProgress.setProgress(pos);
            progressBar.setProgress(pos);
              if (studyTimeRecordList.size() > 0 && Integer.parseInt(studyTimeRecordList.get(studyTimeRecordList.size() - 1).getVideoFrom()) > currentPosition / 1000) {
                  studyTimeRecordList.get(studyTimeRecordList.size() - 1).setVideoFrom((int) (currentPosition / 1000) + "");
              }
              if (tvPlayerFastForwardAndRewind.getVisibility() == View.GONE) {
                  tvPlayerFastForwardAndRewind.setVisibility(View.VISIBLE);
              }
              setPlayerFastForwardAndRewindVisibility(distanceX);
              tvPlayerFastForwardAndRewind.setText(ParamsUtil.millsecondsToStr((int) currentPosition) + "/" + ParamsUtil.millsecondsToStr((int) dwMediaPlayer.getDuration()));
          }

          /**
           * distanceY is positive when the finger moves up, so moving up raises the volume; three
           * quarters of the screen height spans the full range. With a height of 1920 px, 480 px
           * up at a maximum of 15 adds 5. The value only moves the volume bar, whose change
           * listener writes the stream volume.
           */
          private void parseAudioScroll(float distanceY) {
              if(isDisplay == false){
                  setLayoutVisibility(View.VISIBLE, true);
              }
              scrollTotalDistance = scrollTotalDistance + distanceY;
              float height = DensityUtil.getScreenHeight(getActivity()) * 0.75f;
              currentVolume = (int) (scrollCurrentVolume + maxVolume * scrollTotalDistance / height);
              if (currentVolume < 0) {
                  currentVolume = 0;
              } else if (currentVolume > maxVolume) {
                  currentVolume = maxVolume;
              }

              volumeSeekBar.setProgress(currentVolume);
          }

          @Override
          public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
              return super.onFling(e1, e2, velocityX, velocityY);
          }

          @Override
          public void onShowPress(MotionEvent e) {
              super.onShowPress(e);
          }

          /**
           * Resets the per-gesture distance and axis and takes a snapshot of the position and
           * volume that scroll steps are measured from.
           */
          @Override
          public boolean onDown(MotionEvent e) {
              scrollTotalDistance = 0;
              isVideo = null;
              scrollCurrentPosition = dwMediaPlayer.getCurrentPosition();
              scrollCurrentVolume = currentVolume;
              return super.onDown(e);
          }

          /**
           * Shows the controls if they are hidden and toggles play and pause.
           */
          @Override
          public boolean onDoubleTap(MotionEvent e) {
              if(isDisplay == false){
                  setLayoutVisibility(View.VISIBLE, true);
              }
              changePlayStatus();
              return super.onDoubleTap(e);
          }

          @Override
          public boolean onDoubleTapEvent(MotionEvent e) {
              return super.onDoubleTapEvent(e);
          }

          /**
           * Fires only once a double tap is ruled out, so a double tap does not also toggle the
           * controls.
           */
          @Override
          public boolean onSingleTapConfirmed(MotionEvent e) {
              if(isDisplay == true){
                  setLayoutVisibility(View.GONE, false);
              } else {
                  setLayoutVisibility(View.VISIBLE, true);
              }
              return super.onSingleTapConfirmed(e);
          }


    }

    /**
     * The last network state seen, so parseNetworkInfo acts only on transitions.
     */
    enum NetworkStatus {
        WIFI, MOBILEWEB, NETLESS
    }

    /**
     * 倍速播放相关
     */
    private int currentSpeed = 1;
    private PopMenu speedMenu;
    /**
     * Parsed with Float.parseFloat for setSpeed and the label; index 1 is normal speed.
     */
    private final String[] speedArray = {"0.5","1.0","1.5","2.0"};

}
