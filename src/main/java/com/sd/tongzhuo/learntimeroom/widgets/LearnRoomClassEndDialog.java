/*
 * Shows the studied minutes and, on confirm, closes and calls back. setMinute and
 * setOnClassEndListener must be called before showDialog, because onCreateView reads minute once
 * when it builds the text, and a later setMinute does not change what is shown. Both values live
 * only in fields, so a dialog that Android recreates comes back with minute 0 and no listener.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.tongzhuo.R;

/** Shown when a class ends: how many minutes were studied; closing it tells the listener. */
public class LearnRoomClassEndDialog extends DialogFragment {

    public interface OnClassEndListener {
        void onClassEnd();
    }

    private OnClassEndListener listener;
    private int minute;

    public void setOnClassEndListener(OnClassEndListener listener) {
        this.listener = listener;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the title bar and applies the app's commonDialog style.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.commonDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The minute count is fixed into the text here when the view is built.
        View view = inflater.inflate(R.layout.dialog_learn_room_class_end, container, false);
        ((TextView) view.findViewById(R.id.tv_minute)).setText("本次自习" + minute + "分钟");
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs; with no listener set, the
                // button only closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onClassEnd();
                }
            }
        });
        return view;
    }
}
