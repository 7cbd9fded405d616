/*
 * Bottom-anchored share sheet that shows an invite code, six share targets and a cancel button. A
 * long press copies the code to the clipboard. Each target's tap goes to one of the numbered
 * InviteShare click classes, which dismisses the dialog and calls the matching InviteShareListener
 * method. setInviteCode must be called before the view is created, since onCreateView reads
 * inviteCode; listener is read only at click time.
 */
package com.sd.tongzhuo.widgets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.tongzhuo.utils.DensityUtil;

import com.luck.picture.lib.tools.ScreenUtils;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.R;

public class UserInviteShareDialog extends DialogFragment {

    /**
     * Plain field set by setInviteCode. It is not stored in arguments or saved state, so only the
     * instance it was set on holds it.
     */
    public String inviteCode;
    public InviteShareListener listener;

    public static String getInviteCode(UserInviteShareDialog dialog) {
        return dialog.inviteCode;
    }

    /**
     * Static accessor used by the click handlers; it returns null until setListener is called.
     */
    public static InviteShareListener getListener(UserInviteShareDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full display width, e.g. 1080 px on a 1080-px-wide screen. Height wraps the content and
        // the window is pinned to the bottom.
        lp.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run in onCreate, before the dialog is built, for the style to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.view_user_invite_share, container, false);
        TextView mInviteCodeTextView = rootView.findViewById(R.id.tv_invite_code);
        mInviteCodeTextView.setText(inviteCode);

        mInviteCodeTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // inviteCode is read when the long press happens, not when the view was built.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", inviteCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(MainApplication.getContext(), "邀请码已复制~", Toast.LENGTH_LONG).show();
                // Returning true consumes the long press.
                return true;
            }
        });

        LinearLayout mWechatMomentsLayout = rootView.findViewById(R.id.ll_wechat_moments);
        LinearLayout.LayoutParams reportLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is the screen width minus five dp2px(50) widths, split into six gaps. If
        // dp2px returns 150 on a 1080-px screen, (1080 - 750) / 6 = 55 px, and integer division
        // drops any remainder.
        reportLp.leftMargin = (ScreenUtils.getScreenWidth(getActivity()) - DensityUtil.dp2px(getActivity(), 50.0f) * 5) / 6;
        // The same reportLp object is set on all six target layouts, so changing it later affects
        // every one of them.
        mWechatMomentsLayout.setLayoutParams(reportLp);
        // Target-to-callback mapping: ll_wechat_moments to Sixth, ll_wechat_enterprise to Fourth,
        // ll_wechat_small_program to Fifth, ll_wechat_session to Second, ll_qq_session to First,
        // ll_message_invite to Third.
        mWechatMomentsLayout.setOnClickListener(new InviteShareSixthClick(this));

        LinearLayout mWechatEnterpriseLayout = rootView.findViewById(R.id.ll_wechat_enterprise);
        mWechatEnterpriseLayout.setLayoutParams(reportLp);
        mWechatEnterpriseLayout.setOnClickListener(new InviteShareFourthClick(this));

        LinearLayout mWechatSmallProgramLayout = rootView.findViewById(R.id.ll_wechat_small_program);
        mWechatSmallProgramLayout.setLayoutParams(reportLp);
        mWechatSmallProgramLayout.setOnClickListener(new InviteShareFifthClick(this));

        LinearLayout mWechatSessionLayout = rootView.findViewById(R.id.ll_wechat_session);
        mWechatSessionLayout.setLayoutParams(reportLp);
        mWechatSessionLayout.setOnClickListener(new InviteShareSecondClick(this));

        LinearLayout mQQSessionLayout = rootView.findViewById(R.id.ll_qq_session);
        mQQSessionLayout.setLayoutParams(reportLp);
        mQQSessionLayout.setOnClickListener(new InviteShareFirstClick(this));

        LinearLayout mMessageInviteLayout = rootView.findViewById(R.id.ll_message_invite);
        mMessageInviteLayout.setLayoutParams(reportLp);
        mMessageInviteLayout.setOnClickListener(new InviteShareThirdClick(this));

        // Cancel dismisses without calling the listener.
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(new InviteShareCancelClick(this));
        return rootView;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setListener(InviteShareListener listener) {
        this.listener = listener;

    }

    /**
     * One callback per share target. dismiss has already been called on the dialog when any of
     * them runs.
     */
    public interface InviteShareListener {

        void onFirstAction();

        void onSecondAction();

        void onThirdAction();

        void onFourthAction();

        void onFifthAction();

        void onSixthAction();
    }
}
