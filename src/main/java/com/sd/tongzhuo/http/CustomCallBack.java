/*
 * A Retrofit callback that shows a bare progress dialog as soon as it is constructed and dismisses
 * it when the call either succeeds or fails.
 */
package com.sd.tongzhuo.http;

import android.app.ProgressDialog;
import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomCallBack<T> implements Callback<T> {
    public ProgressDialog dialog;

    public CustomCallBack(Context context) {
        // The context must be able to host a dialog, because the dialog is shown inside the
        // constructor.
        dialog = ProgressDialog.show(context, "", "");
        dialog.show();
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }


    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }

    }
}
