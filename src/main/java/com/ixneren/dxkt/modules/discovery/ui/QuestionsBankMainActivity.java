/*
 * Shows the question-bank home screen: a logged-in user sees totals for questions done, study time
 * and errors, plus a line chart of recent daily counts, while a logged-out user sees a login
 * prompt. onCreate reads the stored uid, lays out the view, requests stats from the API and
 * subscribes to login events. A login event repeats the uid read, the layout and the request.
 * getData fills chartData and xValue and keeps the response, which initChart and then getLineData
 * read in that order. The share button draws a poster from the avatar loaded in initView and a
 * snapshot of the stats panel, then hands it to a dialog.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.ixneren.dxkt.modules.discovery.domain.DoQusetionInfoBean;
import com.ixneren.dxkt.modules.login.domain.LoginStateEvent;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.example.ixneren.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 题库首页
 */

public class QuestionsBankMainActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.tv_doquestion_num)
    TextView tvDoquestionNum;
    @BindView(R.id.tv_doquestion_time)
    TextView tvDoquestionTime;
    @BindView(R.id.tv_erreo_num)
    TextView tvErrornum;
    @BindView(R.id.tv_beat_num)
    TextView tvBeatNum;
    @BindView(R.id.chart)
    LineChart chart;
    @BindView(R.id.rl_error_book)
    RelativeLayout rlErrorBook;
    @BindView(R.id.rl_do_paper)
    RelativeLayout rlDoPaper;
   @BindView(R.id.ll_no_login)
    LinearLayout llNoLogin;
    @BindView(R.id.tv_exam_paper)
    TextView tvExamPaper;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    /**
     * Holds the last successful stats response; initChart reads its graph size, so this must be
     * set before that call.
     */
    private DoQusetionInfoBean doQusetionInfoBean;
    private Context context;
    /**
     * Holds the avatar that initView loads asynchronously; it stays null until Glide delivers it,
     * and the share check relies on that.
     */
    private Bitmap bitmap;
    private Disposable subscribeLogin;
    /**
     * Holds the stored user id; a value of zero or less is treated as logged out.
     */
    private int uid;
    /**
     * Holds the chart points, one per graph day, with x equal to the day's index.
     */
    private  List<Entry> chartData=new ArrayList<>();
    /**
     * Holds the axis labels, indexed like chartData, so label i names point i.
     */
    private   List<String> xValue=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions_bank_main);
        context = this;
        // Views must be bound before initView touches them, and uid must be read first because
        // initView picks the visible panel from it.
        ButterKnife.bind(this);
        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
        initView();
        getData();
        initRxbus();
    }

    private void initRxbus() {
        // Only login events are acted on; an event with isLogin false changes nothing. The
        // subscription is disposed in onDestroy.
        subscribeLogin = RxBus.getDefault().toObservable(LoginStateEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(
                (LoginStateEvent loginEvent) -> {
                    if (loginEvent.isLogin()) {
                        uid = SharedPreferenceUtil.getInstance().getUser().getUid();
                        initView();
                        getData();
                    }
                }
        );

    }

    /**
     * Toggles the login and no-login panels, sizes the two entry tiles as squares and starts the
     * avatar load; running it again after login only resets the same state.
     */
    private void initView() {
        if (uid > 0) {
            llNoLogin.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        } else {
            llNoLogin.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = rlDoPaper
                .getLayoutParams();
        // Each tile gets half the screen width left after three 10dp gaps; for example, a 1080px
        // screen with a 30px base gives (1080 - 90) / 2 = 495px.
        layoutParams.width = (DensityUtil.getScreenWidth(context) - (int) (3 * getResources()
                .getDimension(R.dimen.base10dp))) / 2;
        layoutParams.height = layoutParams.width;
        rlDoPaper.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = rlErrorBook
                .getLayoutParams();
        layoutParams1.width = (DensityUtil.getScreenWidth(context) - (int) (3 * getResources()
                .getDimension(R.dimen.base10dp))) / 2;
        // Uses the first tile's width, which is computed the same way, so both tiles are equal
        // squares.
        layoutParams1.height = layoutParams.width;
        rlErrorBook.setLayoutParams(layoutParams1);
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getUser().getHeadimg())) {
            // The load finishes later; until onResourceReady runs, bitmap stays null and sharing
            // is refused for a user who has an avatar.
            Glide.with(context)
                    .asBitmap().load(SharedPreferenceUtil.getInstance().getUser().getHeadimg())
                    .into(new SimpleTarget<Bitmap>() {
                              @Override
                              public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                  bitmap = resource;
                              }
                          }
                    );
        }
        // Reads the uid from storage rather than from the field; both come from the same stored
        // user.
        if (SharedPreferenceUtil.getInstance().getUser().getUid() <= 0) {
            imgShare.setVisibility(View.GONE);
        } else {
            imgShare.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.img_back, R.id.img_share, R.id.rl_error_book, R.id.rl_do_paper,R.id.ll_no_login})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_no_login:
                Intent intentlogin = new Intent(context, LoginActivity.class);
                startActivity(intentlogin);
                break;
            case R.id.rl_error_book:
                Intent intentError = new Intent(context, ErrorBookActivity.class);
                startActivity(intentError);
                break;
            case R.id.rl_do_paper:
                Intent intent = new Intent(context, ExaminationPaperActivity.class);
                startActivity(intent);
                break;
            case R.id.img_share:
                // A null avatar means it is not loaded yet, or the user has no avatar or is not
                // logged in. A user without an avatar gets a poster without one; in the other
                // cases no poster is built.
                if (uid <= 0 || bitmap == null && !TextUtils.isEmpty(SharedPreferenceUtil.getInstance().getUser().getHeadimg())) {
                    ToastUtil.showShort("请登录后分享");
                } else {
                    creatImg();
                }
                break;
        }
    }

    /**
     * Builds a 720x1130 share poster: avatar (if any), user name, a snapshot of the stats panel, the QR
     * code and two lines of text. Each block is placed below the one before it.
     */
    private void creatImg() {
        // This local bitmap is the poster; the avatar is reached as this.bitmap because the local
        // name shadows the field.
        Bitmap bitmap = Bitmap.createBitmap(720, 1130, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //填充背景色
        canvas.drawRGB(255, 255, 255);
        //显示抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        //添加头像
        Rect rect = new Rect(284, 40, 436, 192);
        // The avatar goes into a 152px square centred at x = 360; with no avatar that space stays
        // white.
        if (this.bitmap != null) {
            canvas.drawBitmap(getOvalBitmap(this.bitmap), null, rect, paint);
        }
        //添加名称
        Rect targetRect1 = new Rect(0, 216, 720, 256);
        canvasText(SharedPreferenceUtil.getInstance().getUser().getUname(), targetRect1, ContextCompat.getColor(context, R.color.color_33), 0, 36, canvas, paint, false, Paint.Align.CENTER);
        //添加做题数据截图
        llLogin.setDrawingCacheEnabled(true);
        // Snapshots the stats panel as it is currently drawn, so the numbers from getData appear
        // only if the response has already arrived.
        Bitmap tBitmap = Bitmap.createBitmap(llLogin.getDrawingCache());
        llLogin.setDrawingCacheEnabled(false);
        double d = tBitmap.getWidth() / 680.0;
        // Scales the snapshot to 680px wide and keeps its aspect ratio. For example, a 1080x540
        // panel gives a height of 340, so bottom = 620.
        double hight = (tBitmap.getHeight() * 680.0) / tBitmap.getWidth();
        int bottom = 280 + (int) hight;
        Rect rect3 = new Rect(20, 280, 700, bottom);
        canvas.drawBitmap(tBitmap, null, rect3, null);
        //分享二维码
        Bitmap bitmapZing = BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_erweiba);
        // The 240px QR code is centred horizontally, 40px below the snapshot, and the two text
        // rows follow at bottom + 316 and bottom + 368. Anything past 1130px is cut off, so the
        // last row fits only while the scaled snapshot is at most 442px tall (280 + 442 + 408 =
        // 1130).
        Rect rect4 = new Rect(240, bottom + 40, 480, bottom + 280);
        canvas.drawBitmap(bitmapZing, null, rect4, null);
        //APP 名称
        Rect targetRect2 = new Rect(0, bottom + 316, 720, bottom + 356);
        canvasText("示例书院", targetRect2, ContextCompat.getColor(context, R.color.color_33), 0, 32, canvas, paint, false, Paint.Align.CENTER);
        //APP功能介绍
        Rect targetRect3 = new Rect(0, bottom + 368, 720, bottom + 408);
        canvasText("随时随地轻松过联考", targetRect3, ContextCompat.getColor(context, R.color.color_99), 0, 32, canvas, paint, false, Paint.Align.CENTER);
        if (tBitmap != null) {
            // Passes the finished poster to the dialog, not the avatar.
            new QuestionsBankDialog(context, bitmap).show();
        } else {
            ToastUtil.showShort("获取失败");
        }

    }

    /**
     * Returns a new bitmap holding the input clipped to the ellipse inscribed in its bounds, which
     * is a circle for a square avatar, with transparent corners.
     */
    public static Bitmap getOvalBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears to transparent so pixels outside the oval stay see-through in the ARGB_8888
        // output.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawOval(rectF, paint);
        // SRC_IN keeps the bitmap's pixels only where the opaque oval was drawn, so the grey oval
        // colour itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Draws one line of text in rect: it fills rect with bgcolor, then places the text centred
     * vertically. Every call here passes bgcolor 0, a fully transparent colour, so the fill leaves
     * the white background as it is.
     */
    private void canvasText(String text, Rect rect, int textColor, int bgcolor, int textsize, Canvas canvas, Paint paint, boolean jiacu, Paint.Align align) {
        paint.setTextSize(textsize);
        paint.setFakeBoldText(jiacu);
        paint.setColor(bgcolor);
        canvas.drawRect(rect, paint);
        paint.setColor(textColor);
        if (jiacu) {
            Typeface font = Typeface.create(text, Typeface.BOLD);
            paint.setTypeface(font);
        } else {
            Typeface font = Typeface.create(text, Typeface.NORMAL);
            paint.setTypeface(font);
        }
        // 获取测量指标
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // 计算Baseline绘制的Y坐标
        int baseline = (rect.bottom + rect.top
                - fontMetrics.bottom - fontMetrics.top) / 2;
        //设置居中
        paint.setTextAlign(align);
        // The baseline puts the middle of the font's top-to-bottom range at the rect's centre; for
        // example, rect 216..256 with metrics top -38 and bottom 10 gives (472 - 10 + 38) / 2 =
        // 250. The x value is the rect's centre, which centres the text only with Align.CENTER, as
        // every call here uses.
        canvas.drawText(text, rect.centerX(), baseline, paint);
        canvas.save(Canvas.ALL_SAVE_FLAG);//保存
    }

    /**
     * Fetches stats for the stored user. The request is bound to the activity lifecycle and
     * dropped at DESTROY, so a late response does not update the views afterwards; errors are only
     * printed.
     */
    private void getData() {
        String uidString = SharedPreferenceUtil.getInstance().getUser().getUidString();
        RetrofitSingleton.getInstance().getsApiService()
                .getDoQusetionsInfo(uidString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<DoQusetionInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(doQusetionInfoBean -> {
                    // A state other than 1 hides the error count and leaves the other fields and
                    // the chart as they were.
                    if (doQusetionInfoBean.getState() == 1) {
                        QuestionsBankMainActivity.this.doQusetionInfoBean = doQusetionInfoBean;
                        tvDoquestionNum.setText(doQusetionInfoBean.getData().getTotal_study_question_count() + "题");
                        // Splits the total into whole hours and leftover minutes and drops the
                        // seconds: 3725 gives h = 1 and m = 2, shown as 1h2m, while 125 gives 2m.
                        int h = doQusetionInfoBean.getData().getTotal_study_time() / 3600;
                        int m = (doQusetionInfoBean.getData().getTotal_study_time() - h * 3600) / 60;
                        if (h == 0) {
                            tvDoquestionTime.setText(m + "m");
                        } else {
                            tvDoquestionTime.setText(h + "h" + m + "m");
                        }
                        tvErrornum.setVisibility(View.VISIBLE);
                        tvErrornum.setText(doQusetionInfoBean.getData().getFault_count() + "");
                        tvBeatNum.setText("80%");
                        // A reload after login replaces the points rather than adding to them.
                        chartData.clear();
                        xValue.clear();
                        for (int i = 0; i < doQusetionInfoBean.getData().getGraph_data().size(); i++) {
                            chartData.add(new Entry(i, doQusetionInfoBean.getData().getGraph_data().get(i).getCount()));
                            // The last point, the most recent day, is labelled 今天 instead of its
                            // date.
                            if (i==doQusetionInfoBean.getData().getGraph_data().size()-1){
                                xValue.add("今天");
                            }else {
                                xValue.add(doQusetionInfoBean.getData().getGraph_data().get(i).getDate());
                            }
                        }
                        // initChart has to run after the lists and the response field are filled;
                        // invalidate then redraws with the new data.
                        initChart();
                        getLineData();
                        chart.invalidate();
                    } else {
                        tvErrornum.setVisibility(View.GONE);
                    }
                }, Throwable::printStackTrace);

    }

    /**
     * Styles the chart: touch, legend, description, the right axis and the left Y axis are
     * switched off, X labels sit at the bottom, and Y starts at 0.
     */
    private void initChart() {
        //自定义描述
        Description description = new Description();
        description.setTextAlign(Paint.Align.CENTER);
        description.setText("最近七天做题折线图");
        description.setEnabled(false);
        chart.setDescription(description);
        //设置属性
        chart.setDrawBorders(false);//不显示边界
        chart.setTouchEnabled(false);//关闭点击交互
        chart.setNoDataText("暂时没有数据");
        chart.setNoDataTextColor(ContextCompat.getColor(context, R.color.color_bc));
        //设置动画效果（为垂直和水平轴指定不同的动画）
        chart.animateXY(1000, 1000);
        //坐标轴样式
        //关闭右侧Y轴
        chart.getAxisRight().setEnabled(false);
        // 获取图例
        Legend legend = chart.getLegend();
        //关闭legend
        legend.setEnabled(false);
        // 设置X轴的位置（默认在上面，可设置在下面）
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.parseColor("#000000"));
        xAxis.setAxisLineWidth(2);
        xAxis.setTextColor(ContextCompat.getColor(context, R.color.color_99));
        xAxis.setTextSize(12);
        xAxis.setDrawLabels(true);//设置X轴的数据显示
        xAxis.setDrawAxisLine(false);//设置X轴线是否显示
        // Asks for one label fewer than the number of points, for example 6 for 7 days; the
        // formatter maps each integer x to the matching xValue entry.
        xAxis.setLabelCount(doQusetionInfoBean.getData().getGraph_data().size()-1);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValue));
        //Y轴的标志
         YAxis yAxis = chart.getAxisLeft();
        //不显示y轴
        yAxis.setEnabled(false);
        // 设置Y轴的最小值为0
        yAxis.setAxisMinimum(0);
    }
    /**
     * LineDataSet每一个对象就是一条连接线，设置折线的样式
     * 小圆点颜色
     * 线宽度
     * 折线的颜色
     * 字体大小
     * 设置填充色
     * 加载折线数据
     */
    private void getLineData() {
        // Builds a single filled bezier line from chartData; the label A never shows because the
        // legend is off.
        LineDataSet dataSetA = new LineDataSet(chartData, "A");
        dataSetA.setCircleColor(ContextCompat.getColor(context, R.color.color_bc));
        dataSetA.setLineWidth(1f);
        dataSetA.setColor(ContextCompat.getColor(context, R.color.color_bc));
        dataSetA.setDrawValues(true);
        dataSetA.setDrawFilled(true);
        dataSetA.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.chart_fill_bg));
        dataSetA.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSetA.setValueTextColor(ContextCompat.getColor(context, R.color.color_bc));
        dataSetA.setValueTextSize(10f);
        dataSetA.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Value labels show whole counts followed by 题, so 12.0 becomes 12题.
                return (int) value + "题";
            }
        });
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSetA);
        LineData data = new LineData(dataSets);
        chart.setData(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the login-event subscription so events after destruction no longer reach this
        // activity.
        subscribeLogin.dispose();
    }
}
