package app.net.json;

import b.m.b.b0.b_2;
import b.m.b.j_2;
import b.m.b.w;

import h.d0;
import h.y;

import j.l;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okio.Buffer;

public class JsonRequestConverter<T> implements l {

    public static final y JSON_MEDIA_TYPE = y.c("application/json; charset=UTF-8");
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final j_2 gson;
    public final w<T> adapter;

    public JsonRequestConverter(j_2 gson, w<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object a(Object value) throws IOException {
        // 将对象序列化为JSON请求体
        Buffer buffer = new Buffer();
        // UTF-8 here must match the charset declared in JSON_MEDIA_TYPE.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
        b_2 jsonWriter = gson.e(writer);
        adapter.b(jsonWriter, (T) value);
        // The buffer is read only after the writer is closed, so nothing is still held in the
        // OutputStreamWriter's own buffer.
        jsonWriter.close();
        return new d0(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
