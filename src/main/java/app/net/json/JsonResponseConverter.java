package app.net.json;

import b.m.b.j_2;

import com.qnhlli.lib.net.ResponseResult;
import com.qnhlli.lib.net.interceptor.exception.ApiException;

import h.h0;

import j.l;

import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseConverter<T> implements l {

    public final j_2 gson;
    public final Type type;

    public JsonResponseConverter(j_2 gson, Type type) {
        this.gson = gson;
        this.type = type;
    }


    @Override
    public Object a(Object value) throws IOException {
        h0 responseBody = (h0) value;
        //一次性对服务器传回的所有数据做解析
        String dataStr = responseBody.string();
        ResponseResult responseResult = JsonUtil.fromJson(dataStr, ResponseResult.class);
        // Only a successful envelope reaches the data clean-up and conversion below; otherwise the
        // code, message and raw text go into the ApiException.
        if (responseResult.isSuccess()) {
            try {
                JSONObject jsonObject = new JSONObject(dataStr);
                Object data = jsonObject.get("data");
                if (data instanceof JSONArray) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // An empty data array is removed from the text, so the target type sees no
                    // data field at all rather than an empty array.
                    if (jsonArray.length() == 0) {
                        // 如果数组长度为0，则移除该字段
                        jsonObject.remove("data");
                        //重新装进JSON格式
                        dataStr = jsonObject.toString();
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON here is only logged; the unchanged text is still converted below.
                e.printStackTrace();
            }
        } else {
            throw new ApiException(responseResult.getCode(), responseResult.getMsg(), dataStr);
        }
        Object obj = gson.b(dataStr, type);
        responseBody.close();
        return obj;
    }
}
