package app.net.json;

import b.m.b.b0.a;
import b.m.b.b0.b_2;
import b.m.b.w;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class StringAdapter extends w {
    @Override
    public Object a(a reader) throws IOException {
        String str = "";
        // A JSON null reads as an empty string.
        if (reader.v() == JsonToken.NULL) {
            reader.r();
        } else {
            str = reader.t();
        }
        return str;
    }

    @Override
    public void b(b_2 writer, Object value) throws IOException {
        String str = (String) value;
        // A null String is written as an empty string, so null never comes back out.
        if (str == null) {
            writer.q("");
        } else {
            writer.q(str);
        }
    }
}
