/*
 * Runs JSON answer texts through the app's Retrofit response converter into a BaseObserver
 * subclass, then checks which callback fired and with what values. deliver builds the converter,
 * wraps the text in a ResponseBody and subscribes a Recorder. Nothing switches threads, so the
 * callbacks have run by the time deliver returns, and each test can assert straight after it.
 */
package app.net.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.base.net.BaseObserver;

import com.camera.pinhole.ui.login.bean.UserInfoBean;
import com.camera.pinhole.ui.shouye.bean.MacBean;
import com.google.gson.reflect.TypeToken;
import com.qnhlli.lib.net.ResponseResult;

import common.util.RetrofitClient;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Converter;

@RunWith(RobolectricTestRunner.class)
public class JsonLayerTest {

    /** Converts an answer text the way Retrofit does for the app's requests, into observer. */
    static <T> void deliver(String json, Type type, BaseObserver<T> observer) {
        // Asking the app's own Retrofit instance, with no annotations, picks the converter the
        // app's calls use for this type, so its Gson settings apply here too.
        Converter<ResponseBody, Object> converter =
                RetrofitClient.getRetrofit().responseBodyConverter(type, new Annotation[0]);
        ResponseBody body = ResponseBody.create(MediaType.get("application/json"), json);
        // fromCallable converts on subscribe in the calling thread; the unchecked cast holds
        // because every caller passes a ResponseResult type.
        Observable.fromCallable(() -> (ResponseResult<T>) converter.convert(body)).subscribe(observer);
    }

    /**
     * Keeps the last values each callback received; a field left at null or 0 shows that its
     * callback never ran.
     */
    static class Recorder<T> extends BaseObserver<T> {
        ResponseResult<T> result;
        int code;
        String msg;

        @Override
        public void onSuccess(ResponseResult<T> result) {
            this.result = result;
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    @Test
    public void errorEnvelopeReachesOnErrorWithServerCodeAndMessage() {
        Recorder<UserInfoBean> recorder = new Recorder<>();
        // Code 1002 with no data must reach onError with the server's code and message, and result
        // staying null proves onSuccess was not called.
        deliver("{\"code\":1002,\"msg\":\"手机号或密码错误\"}",
                new TypeToken<ResponseResult<UserInfoBean>>() { }.getType(), recorder);
        assertNull(recorder.result);
        assertEquals(1002, recorder.code);
        assertEquals("手机号或密码错误", recorder.msg);
    }

    @Test
    public void emptyDataArrayArrivesAsNoData() {
        Recorder<List<MacBean>> recorder = new Recorder<>();
        // Code 200 with an empty array still reaches onSuccess, but the data must read as null
        // rather than as an empty list.
        deliver("{\"code\":200,\"msg\":\"success\",\"data\":[]}",
                new TypeToken<ResponseResult<List<MacBean>>>() { }.getType(), recorder);
        assertEquals(200, recorder.result.getCode());
        assertNull(recorder.result.getData());
    }

    @Test
    public void nullNumbersAndStringsReadAsZeroAndEmpty() {
        Recorder<UserInfoBean> recorder = new Recorder<>();
        // A null msg and a null nickName must read as empty strings, while the phone that is
        // present is kept as sent.
        deliver("{\"code\":200,\"msg\":null,\"data\":{\"nickName\":null,\"phone\":\"13800000000\"}}",
                new TypeToken<ResponseResult<UserInfoBean>>() { }.getType(), recorder);
        assertEquals("", recorder.result.getMsg());
        assertEquals("", recorder.result.getData().getNickName());
        assertEquals("13800000000", recorder.result.getData().getPhone());
        // The shared JsonUtil.gson must also read a bare null as 0 for Double and for Integer.
        Double aDouble = JsonUtil.gson.fromJson("null", Double.class);
        assertEquals(Integer.valueOf(0), JsonUtil.gson.fromJson("null", Integer.class));
        assertEquals(Integer.valueOf(0), JsonUtil.gson.fromJson("\"5\"", Integer.class));
        assertEquals(0.0, aDouble, 0);
    }
}
