/*
 * Shows a non-closable-by-outside-touch dialog counting down 30 seconds on a pending mic request.
 * When the countdown ends or the cancel button is tapped, the dialog closes and the registered
 * CancelRequestListener is called, so the listener must be set before either can happen. The
 * public timer field lets outside code stop the countdown.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.sd.tongzhuo.R;

public class RequestMicDialog extends Dialog {

    private CancelRequestListener cancelRequestListener;

    public CountDownTimer timer;

    public RequestMicDialog(@NonNull Context context) {
        super(context);
    }

    public RequestMicDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected RequestMicDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_request_mic);

        // Only outside touches are blocked; the back key can still close the dialog, and that path
        // neither stops the timer nor calls the listener.
        setCanceledOnTouchOutside(false);

        final TextView countDown = (TextView) findViewById(R.id.request_count_down);
        // The timer starts as soon as the dialog is created: 30000 ms in 1000 ms steps; with 29400
        // ms left, integer division shows 29.
        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countDown.setText(String.format(getContext().getString(R.string.request_count_down), millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Both the timeout and the button dismiss first and then notify the listener, so
                // the listener runs with the dialog already closed.
                dismiss();
                cancelRequestListener.onCancelClick();
            }
        }.start();

        //取消申请按钮
        TextView cancelRequest = (TextView) findViewById(R.id.cancel_request);
        cancelRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                cancelRequestListener.onCancelClick();
            }
        });
    }

    public void setCancelRequestListener(CancelRequestListener cancelRequestListener) {
        this.cancelRequestListener = cancelRequestListener;
    }

    public interface CancelRequestListener {
        void onCancelClick();
    }
}
