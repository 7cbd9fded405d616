/*
 * Builds one Retrofit client over OkHttp, whose interceptor copies the stored token unchanged into
 * the Authorization header of every request. getInstance reads the current API host on each call
 * and rebuilds the client when that host differs from the cached one, so a changed host applies on
 * the next call. host resolves an address from a string resource, overridden by an entry in the
 * hosts preferences keyed by the resource's entry name.
 */
package com.sd.tongzhuo.utils;

import android.content.Context;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.http.GsonCodeHandleConverterFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;

/**
 * The app's one backend client. Each request carries the signed-in user's token ("Bearer ..."); every answer
 * passes the code check of {@link GsonCodeHandleConverterFactory}.
 */
public class ApiClient {

    /**
     * Cached client, replaced rather than reused when the host changes; access is guarded by the
     * synchronized getInstance.
     */
    private static ApiClient instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    private ApiClient(String baseUrl) {
        this.baseUrl = baseUrl;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Read on every request, so a token saved after the client is built is
                        // still sent; with no token stored the header is an empty string.
                        String token = SharedPreUtil.getInstance().getPreferences().getString("token", "");
                        Request request = chain.request().newBuilder().header("Authorization", token).build();
                        return chain.proceed(request);
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonCodeHandleConverterFactory.createDefault())
                .build();
    }

    public static synchronized ApiClient getInstance() {
        String url = host(MainApplication.getContext(), R.string.api_host);
        // Example: with a client cached for host A, a hosts override to B makes this call build a
        // fresh client for B, while service objects made earlier keep A.
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new ApiClient(url);
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        // Each call makes a new service proxy, bound to this client's host for its whole life.
        return retrofit.create(service);
    }

    /**
     * A host setting: its string resource, unless the "hosts" preferences hold another address
     * under the resource's name.
     */
    public static String host(Context context, int setting) {
        // Gives the bare resource name as the preference key, for example api_host for
        // R.string.api_host.
        String name = context.getResources().getResourceEntryName(setting);
        return context.getSharedPreferences("hosts", Context.MODE_PRIVATE).getString(name, context.getString(setting));
    }
}
