/*
 * A single parameterless GET of backend/mainten, answered as a BackendMaintenResponse.
 */
package com.sd.tongzhuo.api;

import com.sd.tongzhuo.system.bean.BackendMaintenResponse;

import retrofit2.Call;
import retrofit2.http.GET;

public interface BackendMaintenService {

    @GET("backend/mainten")
    Call<BackendMaintenResponse> getBackendMainten();
}
