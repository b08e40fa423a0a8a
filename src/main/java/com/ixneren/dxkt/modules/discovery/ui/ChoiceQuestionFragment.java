/*
 * Renders one choice question as a generated HTML page in a WebView. The page shows the question
 * markdown and the options as markdown blocks. Each option is styled by whether it is the stored
 * answer and, in analysis mode, whether it is the right answer. Fragment arguments give the
 * question and its position, and the stored answer comes from the host activity's static record
 * list. When analysis is on, a second WebView renders the analysis text. Tapping an option in the
 * page calls back through a JavaScript bridge, which writes the answer and time into the record
 * and moves the pager on.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperBean;
import com.example.ixneren.R;

public class ChoiceQuestionFragment extends BaseFragment {

    /**
     * Renders the analysis markdown; it is loaded only when analysis is shown and the analysis
     * text is non-empty.
     */
    @BindView(R.id.analysis_webview)
    WebView analysisWebview;
    private View rootView;
    private ExamPaperBean.DataBean.PaperBean.QuestionsBean questionsBean;
    /**
     * Position of this question's record: bigIndex picks the section and smallIndex the question
     * in it; the error book host uses bigIndex alone.
     */
    private int bigIndex, smallIndex;
    /**
     * option is the stored answer as an index string such as "2"; rightAnswer is the first correct
     * index as a string, or "-1" when there is none.
     */
    private String option, rightAnswer;
    /**
     * Holds the option-list HTML built in initView, which showQuestion inserts into the page, so
     * initView must fill it before showQuestion runs.
     */
    private StringBuffer value;
    /**
     * Letter labels by option index; at most six options are supported, since these labels and the
     * page's markdownToHTML calls cover indexes 0 to 5.
     */
    private String[] options = {"A", "B", "C", "D", "E", "F"};
    /**
     * Header texts for the question; if any one is empty, the whole header block is hidden.
     */
    private String title, type, description;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ll_subject_info)
    LinearLayout llSubjectInfo;
    @BindView(R.id.scroll_analysis)
    TiScrollerView scrollAnalysis;
    /**
     * Visible while the question page loads; onProgressChanged toggles it against rlRootview.
     */
    @BindView(R.id.bufferProgressBar)
    ProgressBar bufferProgressBar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.rl_rootview)
    RelativeLayout rlRootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds the annotated view fields from rootView, so they are null before this
        // method runs.
        rootView = inflater.inflate(R.layout.fragment_choice_question, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Left empty because all loading happens in onActivityCreated.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must carry "question", "big", "small", "title", "type" and "description";
        // getInt returns 0 for a missing key.
        Bundle bundle = getArguments();
        questionsBean = (ExamPaperBean.DataBean.PaperBean.QuestionsBean) bundle.getSerializable("question");
        bigIndex = bundle.getInt("big");
        smallIndex = bundle.getInt("small");
        title = bundle.getString("title");
        type = bundle.getString("type");
        description = bundle.getString("description");
        // Runs only after the views are bound and the arguments are read, since initView uses
        // both.
        initView();
    }

    //选择题界面
    private void initView() {
        //处理标题信息
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(type) || TextUtils.isEmpty(description)) {
            llSubjectInfo.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
            tvType.setText(type);
            tvDescription.setText(description);

        }
        // A new buffer, so it holds only this question's options.
        value = new StringBuffer();
        // The host decides where the stored answer lives: DoProblemsActivity keeps a two-level
        // list by section and question, while any other host is cast to ErrorBookActivity, whose
        // list is indexed by bigIndex alone.
        if (getActivity() instanceof DoProblemsActivity) {
            //做题
            DoProblemsActivity doProblemsActivity = (DoProblemsActivity) getActivity();
            ExamPaperBean.DataBean.LastSubmitBean.RecordBean recordBean = (ExamPaperBean.DataBean.LastSubmitBean.RecordBean) DoProblemsActivity.recordList.get(bigIndex).get(smallIndex);
            option = recordBean.getAnswer();
        } else {
            //错题集
            ErrorBookActivity errorBookActivity = (ErrorBookActivity) getActivity();
            ExamPaperBean.DataBean.LastSubmitBean.RecordBean recordBean = (ExamPaperBean.DataBean.LastSubmitBean.RecordBean) ErrorBookActivity.recordList.get(bigIndex);
            option = recordBean.getAnswer();
        }

        // Only the first entry of the answers counts. For answers [2], rightAnswer is "2" and
        // matches loop index 2. "-1" matches no index, so no option gets the right-answer style.
        if (questionsBean.getAnswers() == null || questionsBean.getAnswers().size() == 0) {
            rightAnswer = "-1";
        } else {
            rightAnswer = questionsBean.getAnswers().get(0) + "";
        }
        // Each option becomes a p element with id append-test plus its index, its letter label and
        // its markdown in a hidden textarea; the host is prefixed to "![](" image links so
        // relative image paths resolve.
        for (int i = 0; i < questionsBean.getOptions().size(); i++) {
            // In analysis mode every option gets class "end", which the page's click handler
            // checks to ignore taps, so answers cannot change while the analysis is shown.
            if (DoProblemsActivity.isShowAnalysis) {
                String newStr = "";
                //显示解析时
                //true表示显示 | false表示不显示
                if (option.equals(i + "")) {
                    // The id append-test plus i must match the markdownToHTML calls in the page
                    // script, which cover append-test0 to append-test5. The content is
                    // HTML-encoded so the textarea keeps the raw markdown text.
                    newStr = "<p class=\"option-item wrong end\" id=\"append-test" + i + "\"><label class=\"optionBox\">" + options[i] + "</label>" + "<textarea style=\"display:none;\">" + TextUtils.htmlEncode(questionsBean.getOptions().get(i).replaceAll("!\\[\\]\\(", "![](https://ktiku.ixneren.com")) + "</textarea></p></br>";
                } else {
                    // Options the user did not pick keep the plain read-only style unless the
                    // right-answer check below replaces it.
                    newStr = "<p class=\"option-item end\" id=\"append-test" + i + "\"><label class=\"optionBox\">" + options[i] + "</label>" + "<textarea style=\"display:none;\">" + TextUtils.htmlEncode(questionsBean.getOptions().get(i).replaceAll("!\\[\\]\\(", "![](https://ktiku.ixneren.com")) + "</textarea></p></br>";
                }
                // This check runs after the chosen-option check and overwrites it. For option "1"
                // and rightAnswer "1", index 1 first gets "wrong end" and then "on end", so a
                // correct pick is never shown as wrong.
                if (rightAnswer.equals(i + "")) {
                    newStr = "<p class=\"option-item on end\" id=\"append-test" + i + "\"><label class=\"optionBox\">" + options[i] + "</label>" + "<textarea style=\"display:none;\">" + TextUtils.htmlEncode(questionsBean.getOptions().get(i).replaceAll("!\\[\\]\\(", "![](https://ktiku.ixneren.com")) + "</textarea></p></br>";
                }
                // In analysis mode each option is followed by a line break.
                value.append(newStr);

            } else {
                //当不显示解析时
                if (option.equals(i + "")) {
                    //串起来 就是 <p class="option-item on">
                    value.append("<p class=\"option-item on\" id=\"append-test" + i + "\"><label class=\"optionBox\">" + options[i] + "</label>" + "<textarea style=\"display:none;\">" + TextUtils.htmlEncode(questionsBean.getOptions().get(i).replaceAll("!\\[\\]\\(", "![](https://ktiku.ixneren.com")) + "</textarea></p>");
                } else {
                    //串起来 就是 <p class="option-item">
                    value.append("<p class=\"option-item\" id=\"append-test" + i + "\"><label class=\"optionBox\">" + options[i] + "</label>" + "<textarea style=\"display:none;\">" + TextUtils.htmlEncode(questionsBean.getOptions().get(i).replaceAll("!\\[\\]\\(", "![](https://ktiku.ixneren.com")) + "</textarea></p>");
                }
            }
        }
        String question = "";
        String analysis = "";
        // The analysis is read only when the question text is non-empty; otherwise both stay
        // empty, and the analysis panel below is hidden.
        if (!TextUtils.isEmpty(questionsBean.getQuestion())) {
            question = questionsBean.getQuestion().replaceAll("!\\[\\]\\(", "![](https://ktiku.ixneren.com");
            analysis = questionsBean.getAnalyze().replaceAll("!\\[\\]\\(", "![](https://ktiku.ixneren.com");
        }
        showQuestion(webview, question);
        // The cast needs the question WebView's parent to be a LinearLayout. With analysis, the
        // question gets a base100dp bottom margin; without it, the bottom margin is 0.
        if (DoProblemsActivity.isShowAnalysis && !TextUtils.isEmpty(analysis)) {
            scrollAnalysis.setVisibility(View.VISIBLE);
            showAnalysis(analysisWebview, analysis);
            int base10 = (int) getResources().getDimension(R.dimen.base10dp);
            int base100 = (int) getResources().getDimension(R.dimen.base100dp);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webview.getLayoutParams();
            layoutParams.setMargins(base10, 0, base10, base100);
            webview.setLayoutParams(layoutParams);
        } else {
            scrollAnalysis.setVisibility(View.GONE);
            int base10 = (int) getResources().getDimension(R.dimen.base10dp);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) webview.getLayoutParams();
            layoutParams.setMargins(base10, 0, base10, 0);
            webview.setLayoutParams(layoutParams);

        }
    }

    /**
     * Enables JavaScript and registers ChooseOption as "android" so page script can call
     * window.android.option. It then loads a self-contained page that uses only local asset files.
     */
    public void showQuestion(WebView webview, String markdown) {
        WebSettings sws = webview.getSettings();
        sws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        sws.setLoadWithOverviewMode(true);
        webview.addJavascriptInterface(new ChooseOption(), "android");
        sws.setJavaScriptEnabled(true);

        // At 100 percent the progress bar hides and the content shows; any other value does the
        // reverse, so content appears only after the page has fully loaded.
        webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    bufferProgressBar.setVisibility(View.GONE);
                    rlRootview.setVisibility(View.VISIBLE);
                } else {
                    bufferProgressBar.setVisibility(View.VISIBLE);
                    rlRootview.setVisibility(View.GONE);
                }
            }
        });
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to another app.
        webview.setWebViewClient(new WebViewClient() {

        });
        // Question and option textareas are rendered through editor.md with TeX, and the question
        // type is HTML-encoded into a badge. The click handler ignores items with class "end".
        // Otherwise it marks the tapped item "on", clears its siblings, and sends its index among
        // its siblings to window.android.option.
        String htmlString = "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"textml;charset=utf-8\">" +
                "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/style.css\" />" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/editormd.preview.min.css\" />" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/katex.min.css\" />" +
                "<script src=\"file:///android_asset/jquery-1.9.1.min.js\"></script>" +
                "<style>.katex{white-space: inherit;}.question_type{display: block;float:left;margin-top: 10px;margin-right: 8px;background-color:#1cb877;padding: 0 6px;height: 18px;font-size: 12px;line-height: 18px;border-radius:2px;color:white;}</style>" +
                "</head><body><div class=\"container clear\" id=\"editormd-view\">" +
                "<span class=\"question_type\">" + TextUtils.htmlEncode(String.valueOf(questionsBean.getQuestion_type().getQuestion_type())) + "</span><textarea id=\"append-test\" style=\"display:none;\">" + TextUtils.htmlEncode(markdown) + "</textarea></div>" +
                "<div class='option-list'>" + value + "</div>" +
                "<script src=\"file:///android_asset/editor_md/latex/katex.min.js\"></script> " +
                "<script src=\"file:///android_asset/editor_md/lib/marked.min.js\"></script>" +
                "<script src=\"file:///android_asset/editor_md/lib/prettify.min.js\"></script>" +
                "<script src=\"file:///android_asset/editor_md/lib/raphael.min.js\"></script>" +
                "<script src=\"file:///android_asset/editor_md/lib/underscore.min.js\"></script>" +
                "<script src=\"file:///android_asset/editor_md/lib/sequence-diagram.min.js\"></script>" +
                "<script src=\"file:///android_asset/editor_md/lib/flowchart.min.js\"></script>" +
                "<script src=\"file:///android_asset/editor_md/lib/jquery.flowchart.min.js\"></script> " +
                "<script src=\"file:///android_asset/editor_md/editormd.js\"></script> " +
                "<script type=\"text/javascript\"> " +
                " editormd.markdownToHTML(\"append-test1\", {tex: true,htmlDecode: \"style,script,iframe|on*\"}); editormd.markdownToHTML(\"append-test2\", {" +
                "tex: true,htmlDecode: \"style,script,iframe|on*\"}); editormd.markdownToHTML(\"append-test3\", {" +
                "tex: true,htmlDecode: \"style,script,iframe|on*\"}); editormd.markdownToHTML(\"append-test4\", {" +
                "tex: true,htmlDecode: \"style,script,iframe|on*\"}); editormd.markdownToHTML(\"append-test5\", {" +
                "tex: true,htmlDecode: \"style,script,iframe|on*\"}); editormd.markdownToHTML(\"append-test0\", {" +
                "tex: true,htmlDecode: \"style,script,iframe|on*\"});" +
                "$(function() { " +
                "testEditormdView2 = editormd.markdownToHTML(\"editormd-view\", { " +
                "htmlDecode      : \"style,script,iframe|on*\", " +
                "emoji           : true, " +
                "taskList        : true, " +
                "tex             : true, " +
                "flowChart       : true, " +
                "markdownSourceCode       : true, " +
                "sequenceDiagram : true,}); }); " +
                "$(function() {$(\".option-item\").click(function(){" +
                "if($(this).hasClass('end')){" +
                "return false;} $(this).addClass('on').siblings().removeClass('on'); " +
                "var index = $(this).index(); " +
                "window.android.option(index);})});</script></body><html>";
        webview.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
    }

    /**
     * 解析界面
     */
    public void showAnalysis(WebView webview, String markdown) {

        // Uses the same settings as showQuestion, but with no JavaScript bridge and no progress
        // handling, since the analysis page takes no input.
        WebSettings sws = webview.getSettings();
        sws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        sws.setLoadWithOverviewMode(true);
        sws.setJavaScriptEnabled(true);

        webview.setWebChromeClient(new WebChromeClient() {

        });
        webview.setWebViewClient(new WebViewClient() {


        });

        //file:/// +  当前文件存放的绝对路径    例如：file:///android_asset/
        String htmlString = "<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"textml;charset=utf-8\"><meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\"><link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/style.css\" /><link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/editormd.preview.min.css\" /><link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/katex.min.css\" /><style>.katex{white-space: inherit;}</style></head><body<div class=\"container\" id=\"editormd-view\"><textarea id=\"append-test\" style=\"display:none;\">"
                + TextUtils.htmlEncode(markdown)

                + "</textarea></div>"
                + "<script src=\"file:///android_asset/jquery-1.9.1.min.js\"></script>"
                + "<script src=\"file:///android_asset/editor_md/latex/katex.min.js\"></script> "
                + "<script src=\"file:///android_asset/editor_md/lib/marked.min.js\"></script>"
                + "<script src=\"file:///android_asset/editor_md/lib/prettify.min.js\"></script>"
                + "<script src=\"file:///android_asset/editor_md/lib/raphael.min.js\"></script>"
                + "<script src=\"file:///android_asset/editor_md/lib/underscore.min.js\"></script>"
                + "<script src=\"file:///android_asset/editor_md/lib/sequence-diagram.min.js\"></script>"
                + "<script src=\"file:///android_asset/editor_md/lib/flowchart.min.js\"></script>"
                + "<script src=\"file:///android_asset/editor_md/lib/jquery.flowchart.min.js\"></script> "
                + "<script src=\"file:///android_asset/editor_md/editormd.js\"></script> "
                + "<script type=\"text/javascript\"> "

                + "$(function() { " +
                "testEditormdView2 = editormd.markdownToHTML(\"editormd-view\", { " +
                "htmlDecode      : \"style,script,iframe|on*\", " +
                "emoji           : true, " +
                "taskList        : true, " +
                "tex             : true, " +
                "flowChart       : true, " +
                "markdownSourceCode       : true, " +
                "sequenceDiagram : true,}); }); "
                + "</script></body><html>";
        webview.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
    }

    /**
     * Bridge for the question page. option gets the tapped item's index as a string and writes it
     * and the current time in milliseconds into the record at bigIndex and smallIndex. It then
     * asks the activity to show the next page. It casts the host to DoProblemsActivity.
     */
    public final class ChooseOption {
        /**
         * From API 17, only methods with this annotation can be called from page JavaScript.
         */
        @JavascriptInterface
        public void option(String i) {
            DoProblemsActivity activity = (DoProblemsActivity) getActivity();
            ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) activity.recordList.get(bigIndex).get(smallIndex)).setAnswer(i);
            ((ExamPaperBean.DataBean.LastSubmitBean.RecordBean) activity.recordList.get(bigIndex).get(smallIndex)).setTime(System.currentTimeMillis() + "");
            // Runs only after the answer and time are stored, so the next page is shown with the
            // record already updated.
            activity.nextPager();
        }

    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
