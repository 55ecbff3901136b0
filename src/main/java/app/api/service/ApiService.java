/*
 * Declares the Retrofit endpoints, each a path relative to the Retrofit base URL. Eleven of them
 * POST a RequestBody and return an RxJava Observable of the ResponseResult envelope typed to their
 * payload. download is the one exception, a GET that returns a raw Call.
 */
package app.api.service;

import com.base.fragment.update.bean.UpdateBean;
import com.camera.pinhole.ui.login.bean.UserInfoBean;
import com.camera.pinhole.ui.more.bean.AppAdListBean;
import com.camera.pinhole.ui.shouye.bean.ExpressionBean;
import com.camera.pinhole.ui.shouye.bean.MacBean;
import com.camera.pinhole.ui.start.bean.OptionsListBean;
import com.qnhlli.lib.net.ResponseResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's server API. Every call posts a JSON body and answers the ResponseResult envelope.
 */
public interface ApiService {
    @POST("device/register")
    Observable<ResponseResult<String>> registerDevice(@Body RequestBody body);

    @POST("options/list")
    Observable<ResponseResult<List<OptionsListBean>>> getOptionsList(@Body RequestBody body);

    @POST("user/register")
    Observable<ResponseResult<String>> register(@Body RequestBody body);

    @POST("user/login")
    Observable<ResponseResult<UserInfoBean>> login(@Body RequestBody body);

    @POST("user/info")
    Observable<ResponseResult<UserInfoBean>> requestUserInfo(@Body RequestBody body);

    @POST("user/password")
    Observable<ResponseResult<String>> updatePassword(@Body RequestBody body);

    @POST("feedback/submit")
    Observable<ResponseResult<String>> feedback(@Body RequestBody body);

    @POST("mac/query")
    Observable<ResponseResult<List<MacBean>>> queryMacs(@Body RequestBody body);

    /**
     * Answers the UpdateBean that VersionUpdateDialog takes, with version code, release notes and
     * APK address.
     */
    @POST("app/version")
    Observable<ResponseResult<UpdateBean>> postData(@Body RequestBody body);

    /**
     * MoreActivity posts the common params here to fill its app list.
     */
    @POST("app/list")
    Observable<ResponseResult<List<AppAdListBean>>> getAppList(@Body RequestBody body);

    @POST("video/list")
    Observable<ResponseResult<List<ExpressionBean>>> getVideoList(@Body RequestBody body);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);
}
