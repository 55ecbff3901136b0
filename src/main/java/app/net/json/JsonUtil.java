package app.net.json;

import b.m.b.j_2;
import b.m.b.z.s;

/**
 * @desc : 对Gson反序列化的封装
 */
public class JsonUtil {
    public static j_2 gson;

    public static <T> T fromJson(String json, Class<T> type) {
        Object result = gson.b(json, type); // 反序列化
        // 基本数据类型时用其包装类型转换
        Class<?> wrapperType = (Class<?>) s.a.get(type);
        // A primitive Class such as int.class cannot cast a boxed value, so its wrapper type does
        // the cast.
        if (wrapperType != null) {
            return (T) wrapperType.cast(result);
        }
        return type.cast(result);
    }
}
