/*
 * Turns a response body into the requested type after a status check. The body is read once into a
 * string and parsed as BaseResponse to get its code. Codes from 20000 to 30000 show the server
 * message as a long toast on the main thread, and other codes are only logged. The same string is
 * then parsed again with the target type's adapter.
 */
package com.sd.tongzhuo.http;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sd.tongzhuo.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.user.bean.BaseResponse;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import java.nio.charset.StandardCharsets;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import retrofit2.Converter;

public final class GsonCodeHandleResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonCodeHandleResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept and reused for both parses.
        String tempValue = value.string();

        BaseResponse baseResponse = gson.fromJson(tempValue, BaseResponse.class);

        int code = baseResponse.getCode();
        //判断message
        if (20000 <= code && code <= 30000) {

            final String message = baseResponse.getMessage();

            //切到主线程 输出message的吐司
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MainApplication.getContext(), message, Toast.LENGTH_LONG).show();
                }
            });

        } else {

            LogUtil.log("gson_response", "捕捉到code:" + code);

        }


        // The charset comes from the response content type when one is present and falls back to
        // UTF-8 otherwise.
        Charset charset = StandardCharsets.UTF_8;
        MediaType contentType = value.contentType();
        if (contentType != null) {
            charset = contentType.charset(StandardCharsets.UTF_8);
        }
        InputStream inputStream = new ByteArrayInputStream(tempValue.getBytes());
        Reader reader = new InputStreamReader(inputStream, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            return adapter.read(jsonReader);
        } finally {
            // The finally block releases the body even when the adapter throws on malformed JSON.
            value.close();
        }
    }
}
