package app.net.json;

import b.m.b.j_2;
import b.m.b.w;

import h.f0;
import h.h0;

import j.e0;
import j.l;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class JsonConverterFactory extends l.a {

    public final j_2 gson;

    public JsonConverterFactory(j_2 gson) {
        this.gson = gson;
    }

    @Override
    public l<?, f0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, e0 retrofit) {
        // Requests are written through the adapter for the declared type.
        w<?> adapter = gson.c(new b.m.b.a0.a(type));
        return new JsonRequestConverter<>(gson, adapter);
    }

    @Override
    public l<h0, ?> b(Type type, Annotation[] annotations, e0 retrofit) {
        // Responses get only the type, because that converter checks the envelope before parsing.
        return new JsonResponseConverter<>(gson, type);
    }
}
