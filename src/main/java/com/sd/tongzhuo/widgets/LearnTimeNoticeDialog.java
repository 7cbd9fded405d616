/*
 * Shows a title-less dialog pinned to the bottom of the screen with abandon, keep and cancel
 * options for a study timer. Each option gets its own click listener that holds this dialog. The
 * abandon and keep listeners dismiss it and forward the choice through the NoticeListener given to
 * setListener, which they read via getListener. Width, height and gravity are applied in
 * onActivityCreated, after the dialog window exists.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sd.tongzhuo.R;

/**
 * 学点时长 提示
 */
public class LearnTimeNoticeDialog extends DialogFragment {

    /**
     * May stay null. The abandon and keep listeners check for null before calling it, so the
     * dialog still closes without one.
     */
    public NoticeListener listener;

    /**
     * Static accessor the click listener classes use to reach a given dialog's listener. A null
     * dialog argument would throw.
     */
    public static NoticeListener getListener(LearnTimeNoticeDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width combined with bottom gravity makes the dialog span the bottom edge,
        // and its height follows the content.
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

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(2131558569, container, false);

        TextView abandonText = (TextView) v.findViewById(R.id.tvAbandon);
        String abandon = "放弃本次计时(不记录时长)";
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#F4364C"));
        SpannableString blackString = new SpannableString(abandon);
        // The span runs from index 6 to the end. The first six characters keep the default color,
        // and the parenthesised part "(不记录时长)" is drawn in #F4364C.
        blackString.setSpan(blackSpan, 6, blackString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        abandonText.setText(blackString);
        // Each listener keeps this instance so that its dismiss and callback act on this dialog.
        abandonText.setOnClickListener(new AbandonClickListener(LearnTimeNoticeDialog.this));
        v.findViewById(R.id.tvKeep).setOnClickListener(new KeepClickListener(LearnTimeNoticeDialog.this));
        v.findViewById(R.id.tvCancel).setOnClickListener(new NoticeCancelClickListener(LearnTimeNoticeDialog.this));

        return v;
    }

    /**
     * Replaces any earlier listener. Set it before the user taps an option to receive the
     * callbacks.
     */
    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    public interface NoticeListener {
        void onAbandon();

        void onKeep();

        void cancel();
    }
}
