/*
 * Retrofit endpoint that posts a raw request body to the relative path "log" and returns the
 * server's string response.
 */
package app.shared.base.api;

import com.sd.tongzhuo.group.bean.BaseStringResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogService {

    @POST("log")
    Call<BaseStringResponse> uploadLog(@Body RequestBody body);
}
