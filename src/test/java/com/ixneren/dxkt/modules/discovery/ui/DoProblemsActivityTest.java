/*
 * Tests the question-bank flow against TestServer: the paper list, DoProblemsActivity with its
 * pager of question fragments, the answer sheet, submission and AnswerResultActivity. Answers and
 * images are read from the static DoProblemsActivity.recordList and imgList, which outlive a
 * single activity. Most tests therefore call TestServer.reset first, and one replaces recordList
 * outright. Paper p1 holds nine questions with flat numbers 0 to 8, spread over six pages; pages 3
 * and 4 contain child pagers.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ixneren.R;
import com.google.gson.Gson;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.TikuProgressBar;
import com.ixneren.dxkt.modules.discovery.adapter.QuestionFragmentAdapter;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperBean.DataBean.LastSubmitBean.RecordBean;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperBean.DataBean.PaperBean.QuestionsBean;
import com.ixneren.dxkt.modules.discovery.domain.QuestionResultBean;
import com.ixneren.dxkt.modules.discovery.domain.SubmitRecordBackBean;
import com.ixneren.dxkt.modules.discovery.view.ReplaceSpan;
import com.ixneren.dxkt.modules.login.ui.LoginActivity;
import com.ixneren.dxkt.testing.TestServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
@RunWith(RobolectricTestRunner.class)
public class DoProblemsActivityTest {

    /**
     * The paper only becomes answerable after the StartAnswerDialog's start button is clicked.
     * Tiku.layout afterwards gives the pages their views.
     */
    private static DoProblemsActivity open(String id) throws Exception {
        DoProblemsActivity a = Robolectric.buildActivity(DoProblemsActivity.class, new Intent().putExtra("id", id)).setup().get();
        Tiku.until(() -> ShadowDialog.getLatestDialog() instanceof StartAnswerDialog);
        Tiku.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_start));
        Tiku.layout(a);
        return a;
    }

    private static Fragment page(ViewPager pager, int i) {
        return ((QuestionFragmentAdapter) pager.getAdapter()).getItem(i);
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.viewpager);
    }

    /**
     * Polls until an activity start is recorded. The one-element array lets the lambda hand the
     * intent back out.
     */
    private static Intent next(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        Tiku.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Clicking the code bar opens the answer sheet, which is the last page of the pager.
     */
    private static AnswerCodeFragment sheet(DoProblemsActivity a) throws Exception {
        Tiku.click(a.findViewById(R.id.ll_question_code));
        Tiku.layout(a);
        return (AnswerCodeFragment) page(pager(a), pager(a).getAdapter().getCount() - 1);
    }

    @Test
    public void paperListOpensPaper() throws Exception {
        TestServer.reset();
        ExaminationPaperActivity list = Robolectric.buildActivity(ExaminationPaperActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycleview);
        Tiku.until(() -> rv.getAdapter().getItemCount() == 2);
        Tiku.layout(list);
        // Checks how the first paper's info line is formatted: question count, then minutes.
        assertEquals("9题 · 60分钟", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_info)).getText().toString());
        Tiku.click(rv.getChildAt(0));
        Intent paper = next(list);
        assertEquals(DoProblemsActivity.class.getName(), paper.getComponent().getClassName());
        assertEquals("p1", paper.getStringExtra("id"));
    }

    @Test
    public void pagesTakeReadingAnswerCancelledRetakeAndSixOptions() throws Exception {
        TestServer.reset();
        List<Throwable> errors = TestServer.undelivered();
        DoProblemsActivity a = open("p1");
        // Flat number 6 opens page 4 at child 0, as the table in flatNumbersJumpToPagesAndChildren
        // shows.
        a.fragmentJump(6);
        Tiku.layout(a);
        ViewPager children = page(pager(a), 4).getView().findViewById(R.id.viewpager);
        Tiku.click(((RecyclerView) page(children, 0).getView().findViewById(R.id.recycleview)).getChildAt(1));
        // Choosing an option on a reading child moves the child pager on to the next child.
        Tiku.until(() -> children.getCurrentItem() == 1);

        a.fragmentJump(8);
        Tiku.layout(a);
        SubjectiveQuestionFragment subjective = (SubjectiveQuestionFragment) page(pager(a), 5);
        subjective.onActivityResult(SubjectiveQuestionFragment.TAKE_PHOTO_REQUESTCODE, Activity.RESULT_OK, null);
        File photo = new File(a.getExternalCacheDir(), "3-0.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The crop returns a file under the image key "3-0", which puts an entry into imgList.
        subjective.onActivityResult(SubjectiveQuestionFragment.PICTURE_CUT, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // A retake empties 3-0.jpg, then the crop is cancelled; the page is built again later.
        subjective.onActivityResult(SubjectiveQuestionFragment.TAKE_PHOTO_REQUESTCODE, Activity.RESULT_OK, null);
        subjective.onActivityResult(SubjectiveQuestionFragment.PICTURE_CUT, Activity.RESULT_CANCELED, null);
        // Jumping away and back rebuilds the subjective page's view from the stored state.
        a.fragmentJump(0);
        Tiku.layout(a);
        a.fragmentJump(8);
        Tiku.layout(a);
        // After the cancelled retake, the text input is still shown and the "3-0" image entry is
        // gone.
        assertEquals(View.VISIBLE, subjective.getView().findViewById(R.id.et_question).getVisibility());
        assertFalse(DoProblemsActivity.imgList.containsKey("3-0"));

        Bundle args = new Bundle();
        // The sixth option carries markdown, so it goes through the same markdownToHTML path as
        // the others.
        args.putSerializable("question", new Gson().fromJson("{\"question\":\"q\",\"analyze\":\"\",\"options\":[\"1\",\"2\",\"3\",\"4\",\"5\",\"**6**\"],"
                + "\"question_type\":{\"question_type\":\"单选题\"}}", QuestionsBean.class));
        ChoiceQuestionFragment six = new ChoiceQuestionFragment();
        six.setArguments(args);
        a.getSupportFragmentManager().beginTransaction().add(six, null).commitNow();
        String html = shadowOf((WebView) six.getView().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        for (int i = 0; i < 6; i++) {
            // Each of the six options gets its own markdownToHTML call with an id from
            // append-test0 to append-test5, including the sixth.
            assertTrue(html.contains("markdownToHTML(\"append-test" + i + "\""));
        }
        // The error list is passed as the assertion message, so any leaked error shows up in the
        // failure.
        assertTrue(errors.toString(), errors.isEmpty());
    }

    @Test
    public void sheetSubmitFailsOrOutlivesTheScreenWithoutCrash() throws Exception {
        TestServer.reset();
        Tiku.login("");
        List<Throwable> errors = TestServer.undelivered();
        ActivityController<DoProblemsActivity> c =
                Robolectric.buildActivity(DoProblemsActivity.class, new Intent().putExtra("id", "p2")).setup();
        DoProblemsActivity a = c.get();
        Tiku.until(() -> ShadowDialog.getLatestDialog() instanceof StartAnswerDialog);
        Tiku.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_start));
        Tiku.layout(a);
        DoProblemsActivity.imgList.put("2-0", ""); // its cached 2-0.jpg is missing
        // The first submission goes ahead with an image entry whose file is missing.
        Tiku.click(sheet(a).getView().findViewById(R.id.tv_submit));
        Tiku.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        TestServer.settle();
        DoProblemsActivity.imgList.clear();
        // The second submission fails because the server is offline.
        TestServer.offline();
        try {
            Tiku.click(sheet(a).getView().findViewById(R.id.tv_submit));
            Tiku.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
            TestServer.settle();
        } finally {
            TestServer.online();
        }
        // The third submission's reply arrives only after the activity is destroyed.
        Tiku.click(sheet(a).getView().findViewById(R.id.tv_submit));
        Dialog submit = ShadowDialog.getLatestDialog();
        submit.findViewById(R.id.tv_sure).performClick(); // and the screen is left before the reply
        // Confirming closes the dialog at once, before any reply comes back.
        assertFalse(submit.isShowing());
        c.pause().stop().destroy();
        TestServer.settle();
        assertTrue(errors.toString(), errors.isEmpty());
        // No result screen may open after the activity is destroyed.
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
    }

    @Test
    public void answerAllKindsSubmitAndSeeResult() throws Exception {
        TestServer.reset();
        Tiku.login("");
        // Granting the camera permission lets the image button start the capture intent, which is
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DoProblemsActivity a = open("p1");
        ViewPager pager = pager(a);
        // The 60-minute paper starts its countdown in the 59th minute.
        assertTrue(((TextView) a.findViewById(R.id.tv_count_down)).getText().toString().matches("59:\\d\\d"));

        ChoiceQuestionFragment choice = (ChoiceQuestionFragment) page(pager, 0);
        ((ChoiceQuestionFragment.ChooseOption) shadowOf((WebView) choice.getView().findViewById(R.id.webview))
                .getJavascriptInterface("android")).option("1");
        // Calling the JavaScript interface's option("1") advances the outer pager from page 0 to
        // page 1.
        Tiku.until(() -> pager.getCurrentItem() == 1);

        a.fragmentJump(3);
        Tiku.layout(a);
        ClozeQuestionFragment cloze = (ClozeQuestionFragment) page(pager, 3);
        ClozeOptiosFragment options = (ClozeOptiosFragment) page(cloze.getView().findViewById(R.id.viewpager), 0);
        Tiku.click(((RecyclerView) options.getView().findViewById(R.id.recycleview)).getChildAt(1));
        TextView passage = cloze.getView().findViewById(R.id.tv_subject);
        // The first blank of the passage now shows its number followed by option B's text.
        Tiku.until(() -> "1.B. an".equals(((Spanned) passage.getText()).getSpans(0, passage.length(), ReplaceSpan.class)[0].text));
        // The child record stores the zero-based option index "1" for option B.
        assertEquals("1", ((List<RecordBean>) DoProblemsActivity.recordList.get(1).get(0)).get(0).getAnswer());
        a.fragmentJump(6);
        Tiku.layout(a);
        ClozeQuestionFragment reading = (ClozeQuestionFragment) page(pager, 4);
        Tiku.click(((RecyclerView) page(reading.getView().findViewById(R.id.viewpager), 0).getView().findViewById(R.id.recycleview)).getChildAt(1));
        Tiku.until(() -> "1".equals(((List<RecordBean>) DoProblemsActivity.recordList.get(2).get(0)).get(0).getAnswer()));

        a.fragmentJump(8);
        Tiku.layout(a);
        SubjectiveQuestionFragment subjective = (SubjectiveQuestionFragment) page(pager, 5);
        ((EditText) subjective.getView().findViewById(R.id.et_question)).setText("收入与满意之间缺少因果");
        // Typing alone updates the record; no save step is involved.
        assertEquals("收入与满意之间缺少因果", ((List<RecordBean>) DoProblemsActivity.recordList.get(3).get(0)).get(0).getAnswer());
        Tiku.click(subjective.getView().findViewById(R.id.tv_image_input));
        assertEquals("android.media.action.IMAGE_CAPTURE", next(a).getAction());
        subjective.onActivityResult(SubjectiveQuestionFragment.TAKE_PHOTO_REQUESTCODE, Activity.RESULT_OK, null);
        // A successful capture is followed by a crop intent.
        assertEquals("com.android.camera.action.CROP", next(a).getAction());
        File photo = new File(a.getExternalCacheDir(), "3-0.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        subjective.onActivityResult(SubjectiveQuestionFragment.PICTURE_CUT, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // imgList stores the cropped file's uri string under "3-0".
        assertEquals(Uri.fromFile(photo).toString(), DoProblemsActivity.imgList.get("3-0"));

        AnswerCodeFragment sheet = sheet(a);
        TikuProgressBar progress = sheet.getView().findViewById(R.id.progressbar);
        assertEquals(9, progress.getMax());
        // Four of the nine questions are answered: the choice, the first cloze blank, the first
        // reading child and the subjective question.
        assertEquals(4, progress.getProgress());
        RecyclerView grid = sheet.getView().findViewById(R.id.recycleview_result);
        // Grid cell 4 is flat number 4. Since page 3 holds flats 3 to 5, it opens page 3 at child
        // 1.
        Tiku.click(grid.getChildAt(4));
        Tiku.layout(a);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(1, ((ViewPager) cloze.getView().findViewById(R.id.viewpager)).getCurrentItem());

        Tiku.click(sheet(a).getView().findViewById(R.id.tv_submit));
        Dialog submit = ShadowDialog.getLatestDialog();
        assertEquals("已答:4", ((TextView) submit.findViewById(R.id.tv_already_answer)).getText().toString());
        Tiku.click(submit.findViewById(R.id.tv_sure));
        Intent result = next(a);
        assertEquals(AnswerResultActivity.class.getName(), result.getComponent().getClassName());
        // The server's study count now reflects the four submitted answers.
        assertEquals(4, RetrofitSingleton.getInstance().getsApiService().getDoQusetionsInfo("1").blockingFirst().getData().getTotal_study_question_count());

        AnswerResultActivity r = Robolectric.buildActivity(AnswerResultActivity.class, result).setup().get();
        assertEquals("8", ((TextView) r.findViewById(R.id.tikuscoretiku)).getText().toString());
        assertEquals("总分21，不含主观题", ((TextView) r.findViewById(R.id.tv_total_score)).getText().toString());
        assertEquals("37%", ((TextView) r.findViewById(R.id.tv_accuracy)).getText().toString());
        assertEquals(9, ((RecyclerView) r.findViewById(R.id.recycleview)).getAdapter().getItemCount());
        Tiku.click(r.findViewById(R.id.tv_check_analysis));
        // Result code 300 asks the paper to show analysis, as
        // resultCodesShowAnalysisRestartOrClose checks.
        assertEquals(300, shadowOf(r).getResultCode());
        assertTrue(r.isFinishing());
    }

    @Test
    public void loggedOutSubmitAsksLogin() throws Exception {
        TestServer.reset();
        DoProblemsActivity a = open("p2");
        Tiku.click(sheet(a).getView().findViewById(R.id.tv_submit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TikuLoginDialog);
        // Confirming the login dialog opens LoginActivity.
        Tiku.click(dialog.findViewById(R.id.tv_sure));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void flatNumbersJumpToPagesAndChildren() throws Exception {
        TestServer.reset();
        DoProblemsActivity a = open("p1");
        // Each row is a flat number, the expected page and the expected child, with -1 meaning the
        // page has no child pager. Page 3 holds flats 3 to 5, page 4 holds 6 and 7, and page 5
        // holds 8. For example, 5 maps to page 3, child 2.
        int[][] cases = {{0, 0, -1}, {2, 2, -1}, {3, 3, 0}, {5, 3, 2}, {6, 4, 0}, {7, 4, 1}, {8, 5, -1}};
        for (int[] c : cases) {
            a.fragmentJump(c[0]);
            Tiku.layout(a);
            assertEquals(c[1], pager(a).getCurrentItem());
            if (c[2] >= 0) {
                assertEquals(c[2], ((ViewPager) page(pager(a), c[1]).getView().findViewById(R.id.viewpager)).getCurrentItem());
            }
        }
    }

    @Test
    public void sheetCountsSingleAndChildRecords() throws Exception {
        TestServer.reset();
        DoProblemsActivity a = open("p1");
        ((RecordBean) DoProblemsActivity.recordList.get(0).get(1)).setAnswer("2");
        ((List<RecordBean>) DoProblemsActivity.recordList.get(2).get(0)).get(1).setAnswer("3");
        AnswerCodeFragment sheet = sheet(a);
        // One single-question record and one child record together count as two answered.
        assertEquals(2, ((TikuProgressBar) sheet.getView().findViewById(R.id.progressbar)).getProgress());
        List<QuestionResultBean> cells = ReflectionHelpers.getField(sheet, "list");
        assertEquals(9, cells.size());
        assertEquals("2", cells.get(1).getRecord());
        // Cell 7 has sort 8, so sorts are one-based. It shows the answer of flat 7, which is page
        // 4 child 1 and matches recordList.get(2) child 1.
        assertEquals(8, cells.get(7).getSort());
        assertEquals("3", cells.get(7).getRecord());
        // "-1" marks an unanswered question.
        assertEquals("-1", cells.get(8).getRecord());
    }

    @Test
    public void resultCodesShowAnalysisRestartOrClose() throws Exception {
        TestServer.reset();
        DoProblemsActivity a = open("p1");
        ((RecordBean) DoProblemsActivity.recordList.get(0).get(0)).setAnswer("1");
        pager(a).setCurrentItem(4, false);
        // Result 300 switches on analysis and returns the pager to page 0.
        a.onActivityResult(200, 300, null);
        assertTrue(DoProblemsActivity.isShowAnalysis);
        assertEquals(0, pager(a).getCurrentItem());
        pager(a).setCurrentItem(4, false);
        // Result 400 restarts: records go back to "-1" while the cloze keeps its three child
        // records, and the activity stays open.
        a.onActivityResult(200, 400, null);
        assertEquals(0, pager(a).getCurrentItem());
        assertEquals("-1", ((RecordBean) DoProblemsActivity.recordList.get(0).get(0)).getAnswer());
        assertEquals(3, ((List<?>) DoProblemsActivity.recordList.get(1).get(0)).size());
        assertFalse(a.isFinishing());
        // Result 200 finishes the activity.
        a.onActivityResult(200, 200, null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void resultFormatsTimeAndAccuracy() {
        // Replaced with an empty list, so the result screen sees no answer records from earlier
        // tests.
        DoProblemsActivity.recordList = new ArrayList<>();
        SubmitRecordBackBean bean = new Gson().fromJson("{\"state\":1,\"data\":{\"examine_result\":"
                + "{\"total_score\":14,\"total_correct_count\":7,\"total_question_count\":9}}}", SubmitRecordBackBean.class);
        Intent intent = new Intent().putExtra("submit_record", bean).putExtra("use_time", 125).putExtra("tota_score_nosubjective", 20);
        AnswerResultActivity r = Robolectric.buildActivity(AnswerResultActivity.class, intent).setup().get();
        // 125 seconds gives 125 / 60 = 2 minutes and 125 % 60 = 5 seconds, shown padded as "2:05".
        assertEquals("2:05", ((TextView) r.findViewById(R.id.tv_use_time)).getText().toString());
        // 7 correct out of 9 is 77.7 percent, shown as "77%" because the fraction is dropped.
        assertEquals("77%", ((TextView) r.findViewById(R.id.tv_accuracy)).getText().toString());
        r.onBackPressed();
        // Pressing back returns 200, which makes DoProblemsActivity finish.
        assertEquals(200, shadowOf(r).getResultCode());
    }

    @Test
    public void failedPaperAndTimeOutSubmitAreReported() throws Exception {
        TestServer.reset();
        List<Throwable> errors = TestServer.undelivered();
        DoProblemsActivity a = open("p1");
        TestServer.offline();
        try {
            // The timer is cancelled and onFinish is called directly, so the time-out submission
            // runs at once while the server is offline.
            a.downTimer.cancel();
            a.downTimer.onFinish();
            Tiku.until(() -> !errors.isEmpty() || "提交失败".equals(ShadowToast.getTextOfLatestToast()));
            // A fresh paper load while offline has to fail without raising an undelivered error.
            Robolectric.buildActivity(DoProblemsActivity.class, new Intent().putExtra("id", "p1")).setup();
            TestServer.settle();
        } finally {
            TestServer.online();
        }
        assertTrue(errors.toString(), errors.isEmpty());
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingBeforeThePaperArrivesShowsNoDialog() {
        TestServer.reset();
        TestScheduler slow = new TestScheduler();
        // The TestScheduler replaces the io scheduler, so the paper response is held back until
        // triggerActions runs after the destroy.
        RxJavaPlugins.setIoSchedulerHandler(s -> slow);
        try {
            Robolectric.buildActivity(DoProblemsActivity.class, new Intent().putExtra("id", "p1")).setup().pause().stop().destroy();
            slow.triggerActions();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Draining the main looper runs any posted callback, so a late dialog would show up here
        // if one were opened.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof StartAnswerDialog);
    }
}
