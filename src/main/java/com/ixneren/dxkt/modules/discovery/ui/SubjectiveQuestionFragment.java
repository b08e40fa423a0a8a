/*
 * Shows one subjective exam question and records the learner's answer, either as typed text or as
 * a cropped photo. onActivityCreated reads the arguments and then calls initView, which renders
 * the question as markdown in a WebView through editormd page scripts. In analysis mode it also
 * renders the explanation the same way. Answers are written straight into the static imgList and
 * recordList of DoProblemsActivity, under this question's big and small indices. The photo path
 * runs openCamera, then onActivityResult with TAKE_PHOTO_REQUESTCODE, then cropPhoto, then
 * onActivityResult with PICTURE_CUT; imageUri and outputUri carry the file locations between these
 * steps.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperBean;
import com.example.ixneren.R;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 主观题
 */
public class SubjectiveQuestionFragment extends BaseFragment {

    /**
     * Request code for the camera capture; onActivityResult matches it and moves on to cropping.
     */
    public static final int TAKE_PHOTO_REQUESTCODE = 100;
    /**
     * Request code for the crop step; its result decides whether the image answer is kept or the
     * view falls back to text input.
     */
    public static final int PICTURE_CUT = 101;
    @BindView(R.id.webview)
    WebView webview;
    private View rootView;
    /**
     * Question data deserialized from the "question" argument; initView reads its markdown text,
     * the first sub-question's analysis and the question type label from it.
     */
    private ExamPaperBean.DataBean.PaperBean.QuestionsBean questionsBean;
    @BindView(R.id.analysis_webview)
    WebView analysisWebview;
    @BindView(R.id.scroll_analysis)
    TiScrollerView scrollAnalysis;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.ll_subject_info)
    LinearLayout llSubjectInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ll_answer)
    LinearLayout llAnswer;
    @BindView(R.id.et_question)
    EditText etQuestion;
    @BindView(R.id.img_question)
    ImageView imgQuestion;
    @BindView(R.id.rl_answer)
    RelativeLayout rlAnswer;
    private String title;
    private String type;
    private String description;
    /**
     * Location of the raw camera shot, set in openCamera and read when the capture result arrives,
     * so it must still hold its value after the trip to the camera app.
     */
    private Uri imageUri;
    /**
     * File URI of this question's cropped image, set in cropPhoto and decoded when the crop result
     * arrives; its string form is what imgList stores.
     */
    private Uri outputUri;
    private File file;
    /**
     * Outer and inner position of this question; joined as "big-small" (2 and 3 give "2-3") they
     * key imgList and name the crop file, and they index recordList.
     */
    private int bigIndex;
    private int smallIndex;
    @BindView(R.id.tv_text_input)
    TextView tvTextInput;
    @BindView(R.id.tv_image_input)
    TextView tvImageInput;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_subjecttive_question, container, false);
        // Binding here fills the annotated views that initView uses later; the binder is kept in
        // the inherited unbinder field.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read only after the views are bound in onCreateView; a missing int key
        // reads as 0, and a missing string reads as null, which initView treats as empty.
        Bundle bundle = getArguments();
        questionsBean = (ExamPaperBean.DataBean.PaperBean.QuestionsBean) bundle.getSerializable("question");
        title = bundle.getString("title");
        type = bundle.getString("type");
        description = bundle.getString("description");
        bigIndex = bundle.getInt("big");
        smallIndex = bundle.getInt("small");

        initView();
    }

    private void initView() {

        // The header block is shown only when title, type and description are all non-empty; if
        // any one is missing, the whole block is hidden.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(description)){
            tvTitle.setText(title);
            tvType.setText(type);
            tvDescription.setText(description);
        }else{
            llSubjectInfo.setVisibility(View.GONE);
        }



        /**
         * 替换问题里面的图片地址,开始的时候地址是空的通过这种方式进行添加地址
         */
        String question = questionsBean.getQuestion().replaceAll("!\\[\\]\\(", "![](https://questions.example");
        // The analysis comes from the first entry of the nested question list and gets the same
        // image-link prefix; it stays empty when that entry has none, which later forces answer
        // mode.
        String analysis = "";
        if(!TextUtils.isEmpty(questionsBean.getQuestions().get(0).getAnalyze())){
           analysis = questionsBean.getQuestions().get(0).getAnalyze()
                    .replaceAll("!\\[\\]\\(", "![](https://questions.example");
        }
        showQuestion(webview, question);
        // Analysis mode needs both the activity-wide flag and a non-empty analysis; in that mode
        // the answer area is hidden and the analysis scroller is shown.
        if (DoProblemsActivity.isShowAnalysis && !TextUtils.isEmpty(analysis)) {//显示解析
            scrollAnalysis.setVisibility(View.VISIBLE);
            llAnswer.setVisibility(View.GONE);
            showAnalysis(analysisWebview, analysis);
            //显示下滑按钮,(显示之后webview的外边距改变)
            int margin = (int) getResources().getDimension(R.dimen.base10dp);
            // Answer mode below sets the bottom margin back to 0, so both branches keep 10dp side
            // margins and differ only in the bottom margin.
            int bottom = (int) getResources().getDimension(R.dimen.base100dp);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webview.getLayoutParams();
            params.setMargins(margin, 0, margin, bottom);
            webview.setLayoutParams(params);
        } else {//隐藏,作答题目
            scrollAnalysis.setVisibility(View.GONE);
            llAnswer.setVisibility(View.VISIBLE);
            int margin = (int) getResources().getDimension(R.dimen.base10dp);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webview.getLayoutParams();
            params.setMargins(margin, 0, margin, 0);
            webview.setLayoutParams(params);
        }



        //回显数据
        if (!TextUtils.isEmpty(DoProblemsActivity.imgList.get(bigIndex+"-"+smallIndex))) {
                try (InputStream in = getActivity().getContentResolver().openInputStream(
                        Uri.parse(DoProblemsActivity.imgList.get(bigIndex+"-"+smallIndex)))) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);

                    ViewGroup.LayoutParams params = imgQuestion.getLayoutParams();
                    // The image fills the screen width less 20dp and keeps its aspect ratio: with
                    // a 1080 px screen, 60 px of margin and a 2000 x 1500 bitmap, the width is
                    // 1020 and the height is 1020 * 1500 / 2000 = 765.
                    params.width = DensityUtil.getScreenWidth(getActivity()) - (int) getActivity().getResources().getDimension(R.dimen.base20dp);
                    params.height = params.width * bitmap.getHeight() / bitmap.getWidth();
                    imgQuestion.setLayoutParams(params);

                    imgQuestion.setImageBitmap(bitmap);
                    imgQuestion.setImageBitmap(bitmap);

                    imgQuestion.setVisibility(View.VISIBLE);
                    etQuestion.setVisibility(View.GONE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            // The saved text answer is restored from this question's first record, and the
            // sentinel "-1" shows as an empty box. This runs before the watcher below is attached,
            // so restoring does not rewrite the record's time.
            if ("-1".equals(((ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) DoProblemsActivity.recordList.get(bigIndex).get(smallIndex)).get(0).getAnswer())){
                etQuestion.setText("");
            }else{
                etQuestion.setText(((ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) DoProblemsActivity.recordList.get(bigIndex).get(smallIndex)).get(0).getAnswer());
            }



        //监听输入,记录作答内容
        etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit is written into the shared record list at once. Non-empty text stores
                // the text and the current time in milliseconds as a string; clearing the box
                // stores "-1" with time "0", the pair the restore step reads as unanswered.
                ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean> list = (ArrayList<ExamPaperBean.DataBean.LastSubmitBean.RecordBean>) DoProblemsActivity.recordList.get(bigIndex).get(smallIndex);
                if(!TextUtils.isEmpty(s.toString())){
                    list.get(0).setAnswer(s.toString());
                    list.get(0).setTime(""+System.currentTimeMillis());
                }else{
                    list.get(0).setAnswer("-1");
                    list.get(0).setTime("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.tv_text_input, R.id.tv_image_input})
    public void onclick(View v) {
        // Text input only swaps visibility and leaves any recorded image in imgList. Image input
        // shows the image view before the camera opens, and the result handlers switch back to
        // text if capture or crop does not succeed.
        switch (v.getId()) {
            case R.id.tv_text_input:
                etQuestion.setVisibility(View.VISIBLE);
                imgQuestion.setVisibility(View.GONE);
                break;
            case R.id.tv_image_input:
                imgQuestion.setVisibility(View.VISIBLE);
                etQuestion.setVisibility(View.GONE);
                openCamera();
                break;
        }
    }

    private void openCamera() {
        // Every capture reuses one cache file, which is deleted and recreated first so an earlier
        // shot is removed; a createNewFile failure is only logged.
        File outputImage = new File(getActivity().getExternalCacheDir(), "output_image.jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Below Android N a plain file URI is passed; from N on, file URIs cannot be shared with
        // another app, so a FileProvider content URI under this authority is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            imageUri = Uri.fromFile(outputImage);
        } else {
            imageUri = FileProvider.getUriForFile(getActivity(), "com.example.ixneren.fileprovider", outputImage);
        }
        // The camera opens only after the CAMERA permission is granted; a refusal shows a toast
        // asking the user to enable it in settings.
        new RxPermissions(getActivity()).request(Manifest.permission.CAMERA).doOnNext(granted -> {
            if (granted) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, TAKE_PHOTO_REQUESTCODE);
            } else {
                ToastUtil.showShort("请在设置中打开相机权限");
            }
        }).subscribe();
    }

    /**
     * Renders markdown by building a complete HTML page. The text goes into a hidden textarea
     * behind a coloured question-type badge, and editormd.markdownToHTML converts it on page load,
     * using jQuery, KaTeX and diagram libraries loaded from the app's assets.
     */
    public void showQuestion(WebView webview, String markdown) {
        //WebSettings是一个管理WebView对象的类,可以对它进行各项设置.
        WebSettings sws = webview.getSettings();
        sws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        sws.setLoadWithOverviewMode(true);
        // JavaScript must be on, because all markdown and formula rendering happens in the page
        // scripts.
        sws.setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {
        });
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webview.setWebViewClient(new WebViewClient() {
        });
        String htmlString = "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta http-equiv=\"Content-Type\" content=\"textml;charset=utf-8\">" +
                "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/style.css\" />" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/editormd.preview.min.css\" />" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/katex.min.css\" />" +
                "<style>" +
                ".katex{white-space: inherit;}" +
                ".question_type{background-color:#1cb877;padding:2px;border-radius:2px;color:white;}"+
                "</style>" +
                "</head>" +
                "<body<div class=\"container\" id=\"editormd-view\">" +
                "<textarea id=\"append-test\" style=\"display:none;\"><span class=\"question_type\">"+questionsBean.getQuestion_type().getQuestion_type()+"</span>&emsp;" + markdown + "</textarea>" +
                "</div>" +
                "<script src=\"file:///android_asset/jquery-1.9.1.min.js\"></script>" +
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
                "$(function() { "
                + "testEditormdView2 = editormd.markdownToHTML(\"editormd-view\", {" +
                " htmlDecode      : true," +
                " emoji           : true," +
                " taskList        : true," +
                " tex             : true," +
                " flowChart       : true," +
                " markdownSourceCode       : true," +
                " sequenceDiagram : true," +
                "}); " +
                "});  " +
                "function ChooseOption() {" +
                "var isAutoSend = document.getElementsByName('options');" +
                "  for (var i = 0; i < isAutoSend.length; i++) {" +
                "if (isAutoSend[i].checked == true) {" +
                "window.android.option(isAutoSend[i].value);}}"+
                " }"+
                "</script>" +
                "</body>" +
                "<html>";
        webview.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
    }

    /**
     * Builds the same page as showQuestion but without the question-type badge; it is used for the
     * analysis WebView.
     */
    public void showAnalysis(WebView webview, String markdown) {
        //WebSettings是一个管理WebView对象的类,可以对它进行各项设置.
        WebSettings sws = webview.getSettings();
        sws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        sws.setLoadWithOverviewMode(true);
        sws.setJavaScriptEnabled(true);
        webview.setWebChromeClient(new WebChromeClient() {
        });
        webview.setWebViewClient(new WebViewClient() {
        });
        String htmlString = "<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta http-equiv=\"Content-Type\" content=\"textml;charset=utf-8\">" +
                "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/style.css\" />" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/editormd.preview.min.css\" />" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/katex.min.css\" />" +
                "<style>" +
                ".katex{white-space: inherit;}" +
                "</style>" +
                "</head>" +
                "<body<div class=\"container\" id=\"editormd-view\">" +
                "<textarea id=\"append-test\" style=\"display:none;\">" + markdown + "</textarea>" +
                "</div>" +
                "<script src=\"file:///android_asset/jquery-1.9.1.min.js\"></script>" +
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
                "$(function() { "
                + "testEditormdView2 = editormd.markdownToHTML(\"editormd-view\", {" +
                " htmlDecode      : true," +
                " emoji           : true," +
                " taskList        : true," +
                " tex             : true," +
                " flowChart       : true," +
                " markdownSourceCode       : true," +
                " sequenceDiagram : true," +
                "}); " +
                "}); " +
                "</script>" +
                "</body>" +
                "<html>";
        webview.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Nothing is deferred; all setup runs in onActivityCreated.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch reaches the superclass call at the end, except the cancelled crop, which
        // returns early.
        switch (requestCode) {
            case TAKE_PHOTO_REQUESTCODE:
                // A successful capture goes straight on to cropping the shot at imageUri; any
                // other result restores the text box.
                if (resultCode == Activity.RESULT_OK) {
                    cropPhoto(imageUri);
                } else {
                    etQuestion.setVisibility(View.VISIBLE);
                    imgQuestion.setVisibility(View.GONE);
                }
                break;
            case PICTURE_CUT:
                // Logs the crop output URI together with whether the result came back empty.
                Logger.e(outputUri + "@" + (data == null || data.getData() == null));
                // A missing result intent or missing result data is treated as a cancelled crop.
                if (data == null || data.getData() == null) {
                    etQuestion.setVisibility(View.VISIBLE);
                    imgQuestion.setVisibility(View.GONE);
                    //cropPhoto已清空这道题的图片文件,之前的图片也不再有效
                    DoProblemsActivity.imgList.remove(bigIndex+"-"+smallIndex);
                    return;
                } else {
                    Bitmap bitmap = null;
                    // The cropped image is read from outputUri, not from the result intent. A file
                    // that decodes to no bitmap is turned into FileNotFoundException, so it takes
                    // the same fallback as a missing file.
                    try (InputStream in = getActivity().getContentResolver().openInputStream(outputUri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap == null) {
                            throw new FileNotFoundException(outputUri + " holds no image");
                        }
                        ViewGroup.LayoutParams params = imgQuestion.getLayoutParams();
                        // Sizing matches the restore path in initView: screen width less 20dp,
                        // with the height scaled by the bitmap's aspect ratio.
                        params.width = DensityUtil.getScreenWidth(getActivity()) - (int) getActivity().getResources().getDimension(R.dimen.base20dp);
                        params.height = params.width * bitmap.getHeight() / bitmap.getWidth();
                        imgQuestion.setLayoutParams(params);

                        imgQuestion.setImageBitmap(bitmap);
                        //根据传递的标记对相机返回的数据进行添加
                        DoProblemsActivity.imgList.put(bigIndex+"-"+smallIndex,outputUri.toString());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        //没有裁剪好的图片,同取消裁剪
                        etQuestion.setVisibility(View.VISIBLE);
                        imgQuestion.setVisibility(View.GONE);
                        DoProblemsActivity.imgList.remove(bigIndex+"-"+smallIndex);
                    } catch (IOException e) {
                        // Other I/O errors are only logged and leave the views and imgList as they
                        // were.
                        e.printStackTrace();
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Prepares a per-question output file and sends the captured image to the system crop
     * activity, whose result comes back as PICTURE_CUT.
     */
    private void cropPhoto(Uri uri) {
        // The file is named after the question key, so a new crop replaces this question's earlier
        // image file before the crop result is known.
        file = new File(getActivity().getExternalCacheDir(), bigIndex+"-"+smallIndex + ".jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        outputUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later the source is a FileProvider content URI, so the crop app needs the
            // read grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", false);
        // With return-data false the cropped image is expected at EXTRA_OUTPUT, which is where
        // onActivityResult reads it.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, PICTURE_CUT);
    }


}
