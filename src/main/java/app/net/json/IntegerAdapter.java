/*
 * Gson adapter for integers that turns JSON null and any string, even a numeric one such as "12",
 * into 0, and writes a null Integer as 0.
 */
package app.net.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class IntegerAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader reader) throws IOException {
        Integer anInt = 0;
        if (reader.peek() == JsonToken.NULL || reader.peek() == JsonToken.STRING) {
            // 字符串值读取后丢弃，按0处理
            if (reader.peek() == JsonToken.STRING) {
                reader.nextString();
            } else {
                reader.nextNull();
            }
        } else {
            // Only number tokens reach here; nextInt throws NumberFormatException for a value such
            // as 1.5 that is not a whole int.
            anInt = reader.nextInt();
        }
        return anInt;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        Integer integer = (Integer) value;
        if (integer == null) {
            writer.value(0L);
        } else {
            writer.value(integer);
        }
    }
}
