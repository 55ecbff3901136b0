/*
 * Serializes a request object into a UTF-8 JSON body, using the adapter the factory picked for its
 * type.
 */
package app.net.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okio.Buffer;

public class JsonRequestConverter<T> implements Converter {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonRequestConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object value) throws IOException {
        // 将对象序列化为JSON请求体
        Buffer buffer = new Buffer();
        // The writer encodes into an in-memory okio Buffer, so the whole body is built before the
        // request is sent.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, (T) value);
        // Closing the JsonWriter also flushes and closes the OutputStreamWriter; reading the
        // buffer before that could miss characters still held in the writer.
        jsonWriter.close();
        // The bytes are labelled with the JSON media type declared above.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }
}
