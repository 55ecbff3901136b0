/*
 * Gson adapter that reads JSON null as an empty string and writes a null String as "", so string
 * fields are never null after parsing.
 */
package app.net.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class StringAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader reader) throws IOException {
        String str = "";
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else {
            // nextString also returns a number token as its text, so 42 becomes "42"; booleans and
            // objects throw IllegalStateException.
            str = reader.nextString();
        }
        return str;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        String str = (String) value;
        if (str == null) {
            writer.value("");
        } else {
            writer.value(str);
        }
    }
}
