/*
 * Reads the whole response body and checks the server envelope through ResponseResult, and only
 * then lets Gson parse the text into the declared type. A failing envelope becomes an ApiException
 * carrying code, message and raw body. A successful one whose "data" is an empty array has that
 * field removed first.
 */
package app.net.json;

import com.google.gson.Gson;

import com.qnhlli.lib.net.ResponseResult;
import com.qnhlli.lib.net.interceptor.exception.ApiException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseConverter<T> implements Converter {

    public final Gson gson;
    public final Type type;

    public JsonResponseConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }


    @Override
    public Object convert(Object value) throws IOException {
        ResponseBody responseBody = (ResponseBody) value;
        //一次性对服务器传回的所有数据做解析
        String dataStr = responseBody.string();
        // JsonUtil.gson must be assigned before the first response arrives.
        ResponseResult responseResult = JsonUtil.fromJson(dataStr, ResponseResult.class);
        if (responseResult.isSuccess()) {
            try {
                JSONObject jsonObject = new JSONObject(dataStr);
                // JSONObject.get throws JSONException when "data" is absent; the catch below
                // prints it and the text is parsed unchanged.
                Object data = jsonObject.get("data");
                if (data instanceof JSONArray) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // Example: {"msg":"ok","data":[]} becomes {"msg":"ok"}, so Gson leaves the
                    // target's data field at its default instead of an empty list.
                    if (jsonArray.length() == 0) {
                        // 如果数组长度为0，则移除该字段
                        jsonObject.remove("data");
                        //重新装进JSON格式
                        dataStr = jsonObject.toString();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            throw new ApiException(responseResult.getCode(), responseResult.getMsg(), dataStr);
        }
        // Parses dataStr, which is the original text unless the empty-array branch rewrote it.
        Object obj = gson.fromJson(dataStr, type);
        responseBody.close();
        return obj;
    }
}
