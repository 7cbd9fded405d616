/*
 * Handles one payment status reply for a given trade number. A paid order closes the progress
 * dialog, reloads VIP info and prices and posts two events; any other status schedules another
 * query one second later through pollPayStatus, which caps the total tries. A non-zero code or a
 * network failure ends the wait with a toast or the status dialog.
 */
package com.sd.tongzhuo.user.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.diary.bean.MessageEvent;
import com.sd.tongzhuo.user.bean.PayStatusData;
import com.sd.tongzhuo.user.bean.PayStatusResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyVIPActivity$PayStatusCallback implements Callback<PayStatusResponse> {
    public final MyVIPActivity activity;
    public final String outTradeNo;

    public MyVIPActivity$PayStatusCallback(MyVIPActivity activity, String outTradeNo) {
        this.activity = activity;
        this.outTradeNo = outTradeNo;
    }

    @Override
    public void onResponse(Call<PayStatusResponse> call, Response<PayStatusResponse> response) {
        PayStatusResponse apiResponse = response.body();
        // A null body, or a zero code with null data, does nothing at all, so the progress dialog
        // stays up and no further query is scheduled.
        if (apiResponse != null) {
            if (apiResponse.getCode() == 0) {
                PayStatusData data = apiResponse.getData();
                if (data != null) {
                    String orderStatus = data.getOrderStatus();
                    if (TextUtils.equals(orderStatus, "PAY_SUCCESS")) {
                        activity.progressDialog.dismiss();
                        activity.loadVipInfo();
                        activity.loadVipPrices();
                        EventBus.getDefault().post(new MessageEvent(1));
                        EventBus.getDefault().post(new MessageEvent(12));
                    } else {
                        // 订单未完成，1秒后再次查询
                        Handler timer = new Handler();
                        // The Handler binds to the thread running this callback, which Retrofit on
                        // Android is the main thread; each retry goes through pollPayStatus and so
                        // counts toward its ten-query limit.
                        timer.postDelayed(new MyVIPActivity$PayStatusCallback$PollPayStatusTask(this), 1000);
                    }
                }
            } else {
                activity.progressDialog.dismiss();
                Toast.makeText(MainApplication.getContext(), apiResponse.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onFailure(Call<PayStatusResponse> call, Throwable t) {
        activity.progressDialog.dismiss();
        activity.showCenterDialog();
    }
}
