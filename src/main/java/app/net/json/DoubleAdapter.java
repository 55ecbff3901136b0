/*
 * Gson adapter that reads JSON null as 0.0 and writes a null Double as 0, so numeric fields never
 * come back as null.
 */
package app.net.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class DoubleAdapter extends TypeAdapter {
    @Override
    public Object read(JsonReader reader) throws IOException {
        Double aDouble = 0.0d;
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
        } else {
            // nextDouble also accepts a quoted number such as "2.5"; non-numeric text throws
            // NumberFormatException.
            aDouble = reader.nextDouble();
        }
        return aDouble;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        Double aDouble = (Double) value;
        if (aDouble == null) {
            writer.value(0L);
        } else {
            writer.value(aDouble);
        }
    }
}
