/*
 * Bottom sheet that lets the user choose a payment method and reports the choice through
 * PayCallback. onCreateView builds the rows and keeps the Alipay and WeChat row views in fields.
 * onActivityCreated runs after onCreateView in the fragment lifecycle; it sizes the window and
 * then asks the server for the available methods, so those fields are already set when the answer
 * arrives. Each row's listener dismisses the dialog before calling the callback, and the cancel
 * icon only dismisses.
 */
package com.sd.tongzhuo.widgets;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.sd.tongzhuo.api.UserApi;
import com.sd.tongzhuo.utils.ApiClient;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;
import com.sd.tongzhuo.user.bean.PayWayBean;
import com.sd.tongzhuo.user.bean.PayWayResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayDialog extends DialogFragment {

    public interface PayCallback {

        void onWechatPay();

        void onAlipayPay();
    }

    /**
     * Optional: the row listeners check it for null, so without a callback a tap only closes the
     * dialog.
     */
    public PayCallback payCallback;

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_translucent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // 查询可用的支付方式
        queryPayWays();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_pay, container, false);
        alipayView = rootView.findViewById(R.id.rly_alipay);
        alipayView.setOnClickListener(new AlipayClickListener(this));
        rootView.findViewById(R.id.rly_wechat).setOnClickListener(new WechatClickListener(this));
        rootView.findViewById(R.id.iv_cancel).setOnClickListener(new PayDismissClickListener(this));

        wechatView = rootView.findViewById(R.id.rly_wechat);

        return rootView;
    }

    /**
     * Set in onCreateView and read by the queryPayWays callback through the static getters; the
     * server response can only make these rows visible, never hide them.
     */
    public View alipayView;
    public View wechatView;

    public static View getAlipayView(PayDialog dialog) {
        return dialog.alipayView;
    }

    public static View getWechatView(PayDialog dialog) {
        return dialog.wechatView;
    }

    /**
     * Asks UserApi for the enabled payment methods asynchronously and reveals the matching rows.
     */
    public final void queryPayWays() {
        ApiClient.getInstance().create(UserApi.class).getPayWays().enqueue(new Callback<PayWayResponse>() {
            @Override
            public void onResponse(Call<PayWayResponse> call, Response<PayWayResponse> response) {
                PayWayResponse payWayResponse = response.body();
                // A missing body, as Retrofit gives for an error status, is ignored without
                // feedback; a nonzero code shows the server's message in a long toast.
                if (payWayResponse == null) {
                    return;
                } else if (payWayResponse.getCode() == 0) {
                    List<PayWayBean> payWays = payWayResponse.getData();
                    if (payWays == null || payWays.size() <= 0) {
                        return;
                    }
                    // Codes are matched exactly and case-sensitively. Unknown codes are skipped
                    // and repeats only set the same visibility again; for example, data holding
                    // just ALIPAY shows only the Alipay row.
                    for (PayWayBean source : payWays) {
                        if ("ALIPAY".equals(source.getCode())) {
                            getAlipayView(PayDialog.this).setVisibility(View.VISIBLE);
                        } else if ("WECHAT".equals(source.getCode())) {
                            getWechatView(PayDialog.this).setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    Toast.makeText(MainApplication.getContext(), payWayResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            // Network failures are swallowed, leaving the rows as the layout declared them.
            @Override
            public void onFailure(Call<PayWayResponse> call, Throwable t) {

            }
        });
    }

    public static PayCallback getPayCallback(PayDialog dialog) {
        return dialog.payCallback;
    }
}
