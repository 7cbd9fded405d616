/*
 * A Retrofit converter factory that shares one Gson instance in both directions. For each declared
 * type it looks up a Gson TypeAdapter and wraps it either in the response converter, which also
 * checks a status code, or in the request converter, which writes JSON. createDefault supplies a
 * plain Gson, and create rejects null before constructing the factory.
 */
package com.sd.tongzhuo.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonCodeHandleConverterFactory extends Converter.Factory {

    public static GsonCodeHandleConverterFactory createDefault() {
        return create(new Gson());
    }

    public static GsonCodeHandleConverterFactory create(Gson gson) {
        // Failing here stops a null Gson from surfacing later as an error inside a converter.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonCodeHandleConverterFactory(gson);
    }

    public final Gson gson;

    public GsonCodeHandleConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                        Annotation[] annotations,
                                        Retrofit retrofit) {
        // An adapter is fetched for each declared type, so a call returning LearnDakaResponse gets
        // that class's adapter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonCodeHandleResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                       Annotation[] parameterAnnotations,
                                       Annotation[] methodAnnotations,
                                       Retrofit retrofit) {
        // Request bodies share the same Gson, so naming and serialisation settings match in both
        // directions.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonCodeHandleRequestBodyConverter<>(gson, adapter);
    }
}
