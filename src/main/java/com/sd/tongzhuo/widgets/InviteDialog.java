/*
 * Shows an untitled dialog fragment with five share-target buttons and a cancel button. One
 * anonymous listener is created per target and captures that button's id, so a single handler body
 * dispatches to the matching InviteDialogListener method. Every target tap dismisses first and
 * then calls the listener if one is set; cancel only dismisses.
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
 * The invite's share targets; each button hands its choice to the listener and closes.
 */
public class InviteDialog extends DialogFragment {

    public interface InviteDialogListener {
        void onInviteWechat();

        void onInviteQq();

        void onInviteSms();

        void onInviteCopyLink();

        void onInviteOther();
    }

    /**
     * A plain field that is not saved in instance state, so a recreated fragment has no listener
     * until the caller sets one again.
     */
    private InviteDialogListener listener;

    public void setListener(InviteDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.commonDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_invite, container, false);
        // Order here does not matter, since the dispatch below compares ids; any id without its
        // own branch falls through to onInviteOther.
        int[] ids = {R.id.invite_wechat, R.id.invite_qq, R.id.invite_sms, R.id.invite_copy_link, R.id.invite_other};
        // Declaring the loop variable final lets each anonymous listener capture its own id.
        for (final int id : ids) {
            view.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // Without a listener, the tap still closes the dialog.
                    if (listener == null) {
                        return;
                    }
                    if (id == R.id.invite_wechat) {
                        listener.onInviteWechat();
                    } else if (id == R.id.invite_qq) {
                        listener.onInviteQq();
                    } else if (id == R.id.invite_sms) {
                        listener.onInviteSms();
                    } else if (id == R.id.invite_copy_link) {
                        listener.onInviteCopyLink();
                    } else {
                        // Reached by invite_other and by any id added to the array without its own
                        // branch.
                        listener.onInviteOther();
                    }
                }
            });
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
