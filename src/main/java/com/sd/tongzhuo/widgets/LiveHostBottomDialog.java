/*
 * Title-less dialog anchored to the bottom of the screen, offering confirm, secondary and cancel
 * options. Each option view gets its own listener class holding this dialog.
 * SecondaryClickListener dismisses the dialog and calls onSecondaryAction on the
 * HostActionListener supplied through setListener, which it reads via getListener. Window width,
 * height and gravity are set in onActivityCreated, once the dialog window exists.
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

import com.sd.tongzhuo.R;

/**
 * 直播主播底部弹窗
 */
public class LiveHostBottomDialog extends DialogFragment {

    /**
     * Can stay null. SecondaryClickListener checks it before calling.
     */
    public HostActionListener listener;

    /**
     * Static accessor the option listeners use to reach a given dialog's listener. A null dialog
     * argument would throw.
     */
    public static HostActionListener getListener(LiveHostBottomDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width plus bottom gravity and content height lay the dialog out as a strip
        // along the bottom edge.
        lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886286);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(2131558571, container, false);

        // Every listener receives this instance, so any dismiss or callback it performs acts on
        // this dialog.
        v.findViewById(R.id.tvConfirm).setOnClickListener(new HostConfirmClickListener(LiveHostBottomDialog.this));
        v.findViewById(R.id.tvSecondary).setOnClickListener(new SecondaryClickListener(LiveHostBottomDialog.this));
        v.findViewById(R.id.tvCancel).setOnClickListener(new HostDismissClickListener(LiveHostBottomDialog.this));

        return v;
    }

    /**
     * Replaces any earlier listener. Set it before the dialog is tapped to receive the actions.
     */
    public void setListener(HostActionListener listener) {
        this.listener = listener;
    }

    public interface HostActionListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }
}
