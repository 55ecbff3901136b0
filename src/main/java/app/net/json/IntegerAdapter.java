package app.net.json;

import b.m.b.b0.a;
import b.m.b.b0.b_2;
import b.m.b.w;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class IntegerAdapter extends w {
    @Override
    public Object a(a reader) throws IOException {
        Integer anInt = 0;
        // Both NULL and STRING tokens give 0; even a numeric string such as "5" is consumed and
        // read as 0.
        if (reader.v() == JsonToken.NULL || reader.v() == JsonToken.STRING) {
            // 字符串值读取后丢弃，按0处理
            if (reader.v() == JsonToken.STRING) {
                reader.t();
            } else {
                reader.r();
            }
        } else {
            anInt = reader.n();
        }
        return anInt;
    }

    @Override
    public void b(b_2 writer, Object value) throws IOException {
        Integer integer = (Integer) value;
        // A null Integer is handed to the writer as 0L, never as null.
        if (integer == null) {
            writer.n(0L);
        } else {
            writer.p(integer);
        }
    }
}
