package app.net.json;

import b.m.b.b0.a;
import b.m.b.b0.b_2;
import b.m.b.w;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Reads a JSON null as 0.0 instead of null; on write, a null Double is handed to the writer as 0L.
 */
public class DoubleAdapter extends w {
    @Override
    public Object a(a reader) throws IOException {
        Double aDouble = 0.0d;
        if (reader.v() == JsonToken.NULL) {
            reader.r();
        } else {
            aDouble = reader.m();
        }
        return aDouble;
    }

    @Override
    public void b(b_2 writer, Object value) throws IOException {
        Double aDouble = (Double) value;
        if (aDouble == null) {
            writer.n(0L);
        } else {
            writer.p(aDouble);
        }
    }
}
