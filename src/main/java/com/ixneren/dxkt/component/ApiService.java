/*
 * Describes the app's HTTP API for Retrofit; RetrofitSingleton turns it into a working client.
 * Paths are relative to that client's base URL. Most methods return RxJava Observables that send
 * the request when subscribed. Each reply is typed either as a raw JsonObject, which callers pick
 * apart, or as a bean that Gson fills by field name. Form posts send url-encoded fields and
 * multipart posts send a map of named parts. The video file alone is a plain Call that the caller
 * executes itself.
 */
package com.ixneren.dxkt.component;

import com.google.gson.JsonObject;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterSelectTabBean;
import com.ixneren.dxkt.modules.discovery.domain.DoQusetionInfoBean;
import com.ixneren.dxkt.modules.discovery.domain.ExamPaperBean;
import com.ixneren.dxkt.modules.discovery.domain.SubmitRecordBackBean;
import com.ixneren.dxkt.modules.personal.domain.UserInfo;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface ApiService {

    /**
     * Account and password go as form fields in the request body, not in the URL.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<JsonObject> login(@Field("account") String account, @Field("password") String password);

    /**
     * The uid travels in the query string, as in user/info?uid=12.
     */
    @GET("user/info")
    Observable<UserInfo> getUserInfo(@Query("uid") String uid);

    @FormUrlEncoded
    @POST("user/major")
    Observable<JsonObject> setUserMAjor(@Field("uid") String uid, @Field("professional") String professional);

    @GET("exam/time")
    Observable<JsonObject> getExamTime();

    /**
     * Both uid and token are sent as query parameters.
     */
    @GET("user/courses")
    Observable<JsonObject> getUserCourses(@Query("uid") String uid, @Query("token") String token);

    @GET("course/tabs")
    Observable<CourseCenterSelectTabBean> getCourseSelectTab();

    /**
     * All six values become query parameters, and each int is sent as its decimal text.
     */
    @GET("course/list")
    Observable<CourseCenterBean> getCourseCenterData(@Query("token") String token, @Query("from") int from, @Query("category") int category,
                                                     @Query("majors") int majors, @Query("page") int page, @Query("size") int size);

    /**
     * Unlike most methods here, uid is an int, so it is sent as its decimal form.
     */
    @GET("course/sections")
    Observable<JsonObject> getVideoChapterAndSections(@Query("kid") String kid, @Query("uid") int uid);

    @GET("favorite/get")
    Observable<JsonObject> getCourseFavoriteData(@Query("uid") String uid, @Query("jid") String jid, @Query("type") String type, @Query("app") String app);

    /**
     * Takes the same uid, jid, type and app as the get and remove favourite calls, plus cid.
     */
    @FormUrlEncoded
    @POST("favorite/add")
    Observable<JsonObject> favoriteCourseData(@Field("uid") String uid, @Field("cid") String cid, @Field("jid") String jid, @Field("type") String type, @Field("app") String app);

    @FormUrlEncoded
    @POST("favorite/remove")
    Observable<JsonObject> removeFavoriteCourseData(@Field("uid") String uid, @Field("jid") String jid, @Field("type") String type, @Field("app") String app);

    /**
     * Each map entry becomes one multipart part named by its key, so callers build the RequestBody
     * values themselves.
     */
    @Multipart
    @POST("note/add")
    Observable<JsonObject> commitLiveNote(@PartMap Map<String, RequestBody> params);

    @GET("note/list")
    Observable<JsonObject> getSectionNotes(@Query("uid") String uid, @Query("jid") String sectionId);

    /**
     * The reply is parsed into OrderCreateBean below instead of raw JSON.
     */
    @FormUrlEncoded
    @POST("order/create")
    Observable<OrderCreateBean> createOrderData(@Field("goods") String goods, @Field("uid") String uid, @Field("platform") String platform, @Field("coupon") String coupon);

    @GET("video/download")
    Observable<JsonObject> getDownloadVideo(@Query("video_id") String videoId, @Query("course_id") String courseId);

    @Streaming
    @GET("video/file")
    Call<ResponseBody> getVideoFile(@Query("video_id") String videoId);

    @FormUrlEncoded
    @POST("video/records")
    Observable<JsonObject> commitWatchRecords(@Field("uid") String uid, @Field("platform") String platform, @Field("records") String records);

    @FormUrlEncoded
    @POST("order/pay_change")
    Observable<JsonObject> getPayChange(@Field("rechargeid") String rechargeid, @Field("uid") String uid, @Field("pay_type") String payType);

    @GET("exam/papers")
    Observable<JsonObject> getExamPaperList();

    @GET("exam/paper")
    Observable<ExamPaperBean> getExamPaper(@Query("id") String id);

    @GET("exam/paper")
    Observable<ExamPaperBean> getExamPaper(@Query("id") String id, @Query("uid") String uid);

    /**
     * All five values, t included, are sent as form text.
     */
    @FormUrlEncoded
    @POST("exam/submit")
    Observable<SubmitRecordBackBean> submitQuestionRecord(@Field("uid") String uid, @Field("id") String id, @Field("last_submit_id") String lastSubmitId,
                                                          @Field("record") String record, @Field("t") String t);

    @Multipart
    @POST("exam/images")
    Observable<JsonObject> submitImageRecord(@PartMap Map<String, RequestBody> images);

    @GET("exam/info")
    Observable<DoQusetionInfoBean> getDoQusetionsInfo(@Query("uid") String uid);

    @GET("exam/errors")
    Observable<JsonObject> getErrorQuestionList(@Query("uid") String uid);

    @FormUrlEncoded
    @POST("exam/errors/remove")
    Observable<JsonObject> delErrorQuestion(@Field("uid") String uid, @Field("id") String id);

    /**
     * Reply to order creation, filled by Gson straight into its private flag and msg fields, which
     * is why it needs no setters.
     */
    class OrderCreateBean {
        private int flag;
        private String msg;

        public int getFlag() {
            return flag;
        }

        public String getMsg() {
            return msg;
        }
    }
}
