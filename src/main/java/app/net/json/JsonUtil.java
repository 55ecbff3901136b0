/*
 * Deserializes through a static Gson that callers must assign before first use.
 */
package app.net.json;

import com.google.gson.Gson;
import com.google.gson.internal.Primitives;

/**
 * @desc : 对Gson反序列化的封装
 */
public class JsonUtil {
    public static Gson gson;

    public static <T> T fromJson(String json, Class<T> type) {
        Object result = gson.fromJson(json, type); // 反序列化
        // 基本数据类型时用其包装类型转换
        Class<?> wrapperType = Primitives.wrap(type);
        if (wrapperType != null) {
            return (T) wrapperType.cast(result);
        }
        return type.cast(result);
    }
}
