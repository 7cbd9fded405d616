/*
 * Centered, non-cancelable dialog that shows an invited count and a minutes value, with three tap
 * actions handled by DismissClick, ShareCodeClick and InviteNewCodeClick, each of which dismisses
 * it. setCount and setMinutes must be called before the view is created, since onCreateView reads
 * count and minutes then.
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
import android.widget.TextView;

import com.sd.tongzhuo.R;

public class UserInvitedCodeDialog extends DialogFragment {

    public int count;
    public int minutes;

    public void setCount(int invitedCount) {
        this.count = invitedCount;
    }

    public void setMinutes(int quantum) {
        this.minutes = quantum;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 80% of the display width, truncated by the int cast: 1080 px gives 864, and 1081 also
        // gives 864.
        lp.width = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullscreen);
        // Back presses and outside taps do not close it, which leaves the three click handlers
        // below as its own ways to close.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.view_user_invited_code, container, false);

        TextView invitedTextView = rootView.findViewById(R.id.tv_invite_count);
        // Unset fields show as 0, e.g. "0个".
        invitedTextView.setText(count + "个");

        TextView invitedQuantumTextView = rootView.findViewById(R.id.tv_invitation_time);
        invitedQuantumTextView.setText(minutes + "分钟");

        // Each handler is given this dialog so its body can call dismiss on it.
        rootView.findViewById(R.id.iv_close).setOnClickListener(new DismissClick(this));

        rootView.findViewById(R.id.tv_share_code).setOnClickListener(new ShareCodeClick(this));
        rootView.findViewById(R.id.tv_invite_new_code).setOnClickListener(new InviteNewCodeClick(this));
        return rootView;
    }
}
