/*
 * Bottom sheet spanning the display width, with two actions on a user, blacklisting and reporting,
 * plus a cancel icon. Both actions go to the BlackCallback set through setCallback. Only the
 * cancel icon dismisses the dialog here; the other two handlers leave it open.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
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

import com.sd.tongzhuo.listener.SafeClickListener;

import com.sd.tongzhuo.R;

public class PersonBlackDialog extends DialogFragment {

    public interface BlackCallback {

        /**
         * 加入黑名单
         */
        void onBlack();

        /**
         * 举报
         */
        void onReport();
    }

    /**
     * Must be set before the user taps blacklist or report, because those handlers call it without
     * a null check.
     */
    public BlackCallback callback;

    public void setCallback(BlackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_translucent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is the display width in pixels, read when the activity is created, rather than
        // MATCH_PARENT.
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_person_black, container, false);
        rootView.findViewById(R.id.ctv_black).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                callback.onBlack();
            }
        });

        rootView.findViewById(R.id.tv_black_remove).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Despite its id, this view triggers onReport.
                callback.onReport();
            }
        });

        rootView.findViewById(R.id.iv_cancel).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * Static accessor returning the callback as set, which is null if setCallback was never
     * called.
     */
    public static BlackCallback getCallback(PersonBlackDialog dialog) {
        return dialog.callback;
    }
}
