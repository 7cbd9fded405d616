/*
 * Dialog fragment that cannot be cancelled and shows a title and a message. setTitle and
 * setMessage only store the strings; onCreateView copies them into the inflated text views, so
 * they must be set before the view is created. onActivityCreated then sizes the window to 80% of
 * the screen width, centered, with its height fitted to the content.
 */
package com.sd.tongzhuo.system.widget;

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
import android.widget.TextView;

import com.umeng.umcrash.R;

/**
 * 后台维护提示弹框
 */
public class BackendMaintenDialog extends DialogFragment {

    public String title;
    public String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
       /*获取到当前窗口对象，并设置窗口宽度为屏幕宽度0.8*/
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Integer math, e.g. a 1085-pixel display gives 1085 * 8 / 10 = 868. Multiplying before
        // dividing keeps the fraction that dividing first would drop, which would give 864.
        lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 8 / 10;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;	//高度自适应
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131886286);
        // Back presses and taps outside do not close it, so closing it needs an explicit dismiss.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131558538, container, false);
        TextView titleText = view.findViewById(R.id.title);
        // A title still null at this point leaves the text view empty.
        titleText.setText(title);
        TextView messageText = view.findViewById(2131362050);
        messageText.setText(message);
        return view;
    }
}
