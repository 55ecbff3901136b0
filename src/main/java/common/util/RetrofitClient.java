/*
 * Lazily creates one shared Retrofit from the base_url string, with the app's Gson converter and
 * the RxJava2 call adapter. The creating method is synchronized, so concurrent first callers share
 * one instance. The other static helpers hold no state: they turn maps into JSON bodies, send a
 * user-info call, make random strings and MD5 hex digests, and look up package data with fallbacks
 * of 0 or an empty string.
 */
package common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.api.service.ApiService;
import app.base.AppContext;
import app.net.json.JsonConverterFactory;
import app.net.json.JsonUtil;
import app.scan.presenter.UserInfoResultCallback;

import com.camera.pinhole.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The one Retrofit of the app, on the base_url resource, and the helpers its requests use.
 */
public class RetrofitClient {
    /**
     * 62 letters and digits; randomString picks each character from these with equal chance.
     */
    public static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    /**
     * Built once by getRetrofit and reused. Because it is public, anything that assigns it
     * replaces the client for every later call.
     */
    public static Retrofit retrofit;

    /**
     * Synchronized so two threads making the first call cannot build two instances.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppContext.getContext().getString(R.string.base_url))
                    .addConverterFactory(new JsonConverterFactory(JsonUtil.gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static RequestBody createBody(Map params) {
        // Gson serialises the whole map, so {page=2} becomes {"page":2}, sent as UTF-8 JSON.
        return RequestBody.create(MediaType.get("application/json; charset=UTF-8"), JsonUtil.gson.toJson(params));
    }

    public static void request(UserInfoResultCallback callback, Map params) {
        // The result reaches the callback on the main thread. Nothing is returned, so the caller
        // cannot cancel the request here.
        getRetrofit().create(ApiService.class).requestUserInfo(createBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    public static String randomString(int length) {
        // SecureRandom makes each pick unpredictable; a length of 0 returns an empty string.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // nextInt(62) gives an index from 0 to 61, so every character in CHARS can appear.
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // Each byte is masked to 0..255 and written as two lowercase hex digits, so the
                // 16-byte digest always becomes 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this case is rethrown unchecked rather than
            // handled.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Passwords are six digits.
     */
    public static boolean isValidPassword(String password) {
        // matches needs the whole string to fit, so "1234567" and "12a456" fail, and null returns
        // false.
        return password != null && password.matches("\\d{6}");
    }

    public static int getVersionCode(Context context) {
        try {
            // Reads the int versionCode field; a failed package lookup gives 0 instead of
            // throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle gives an empty string. A key missing from an existing
            // bundle gives "null", because String.valueOf turns a null value into that text.
            return info.metaData == null ? "" : String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isEmpty(String s) {
        // TextUtils.isEmpty counts both null and a zero-length string as empty, but not a string
        // of spaces.
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static String buildLogRequest(String logOssUrl) {
        try {
            // Builds an object with logOssUrl and time, where time is the epoch milliseconds at
            // the moment of the call.
            return new JSONObject().put("logOssUrl", logOssUrl).put("time", System.currentTimeMillis()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
