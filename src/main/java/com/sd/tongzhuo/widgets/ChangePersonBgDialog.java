/*
 * Shows an untitled dialog fragment with a change button and a cancel button. Both buttons dismiss
 * the dialog; only the change button then calls the confirm callback, and only if one was set. The
 * callback is a plain field set by the caller and is not kept in saved state.
 */
package com.sd.tongzhuo.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sd.tongzhuo.R;

/**
 * Asks whether to change one's page background; confirming lets the caller pick a picture.
 */
public class ChangePersonBgDialog extends DialogFragment {

    public interface ConfirmCallback {
        void onConfirm();
    }

    private ConfirmCallback callback;

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the title bar is dropped and the shared
        // commonDialog theme applies.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.commonDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_change_person_bg, container, false);
        view.findViewById(R.id.tv_change_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before notifying, so the callback runs with this dialog already
                // closing.
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
