/*
 * Shows a non-cancelable, centered dialog with the number of invite codes received and the bonus
 * minutes both sides get. setInviteCount and setBonusMinutes must be called before the view is
 * created, because onCreateView reads them once to build the texts. onActivityCreated then sizes
 * the window to 80% of the display width. The close button only dismisses. The invite button
 * dismisses and opens InviteNewCodeActivity. Both go through listeners that hold this dialog.
 */
package com.sd.tongzhuo.widgets;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.tongzhuo.R;

import common.app.base.util.ViewAnimUtil;

public class UserInviteCodeDialog extends DialogFragment {

    public int inviteCount;
    public int bonusMinutes;


    public void setInviteCount(int inviteCount) {
        this.inviteCount = inviteCount;
    }

    public void setBonusMinutes(int bonusMinutes) {
        this.bonusMinutes = bonusMinutes;
    }

    @Override
    public void onActivityCreated(Bundle arguments) {
        super.onActivityCreated(arguments);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        double width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // For example, a 1080 px wide display gives an 864 px wide dialog, truncated to an int.
        windowParams.width = (int) (0.8 * width);
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.CENTER;
        window.setAttributes(windowParams);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886286);
        // Back presses and outside taps do not close it, so the close and invite buttons are the
        // only ways out.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131558587, container, false);
        TextView invite = view.findViewById(2131362205);
        invite.setText("获得" + inviteCount +"个连麦邀请码");
        TextView bonus = view.findViewById(R.id.bonus);
        String bonusString = "双方均可获赠" + bonusMinutes +"分钟连麦时长";
        SpannableString spannable = new SpannableString(bonusString);
        // The span starts at character 4 and covers 4 characters plus the digits of bonusMinutes.
        // With bonusMinutes 30, it colors characters 4 through 9 (end index 10 is exclusive).
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F4364C")),4,4 + 4 + ("" + bonusMinutes).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        bonus.setText(spannable);
        ImageView bg = view.findViewById(R.id.bg);
        ViewAnimUtil.startScaleAnimation(bg,0.99f,1.01f,20,2000);
        view.findViewById(R.id.close).setOnClickListener(new UserInviteCodeDialogCloseListener(this));
        view.findViewById(R.id.invite).setOnClickListener(new UserInviteCodeDialogInviteListener(this));
        return view;
    }
}
