/*
 * Shows a no-title dialog whose title and message come from fields set before it is shown, and
 * onCreateView copies them into the layout once. Confirm closes the dialog, opens MyVIPActivity
 * and then tells the optional listener. Cancel only closes the dialog and tells the listener.
 * Nothing is stored, so each showing depends only on the three fields at the moment the view is
 * built.
 */
package com.sd.tongzhuo.widgets;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.user.activity.MyVIPActivity;

/**
 * Tells a user without membership what it would give them; confirming opens the membership
 * screen.
 */
public class JumpToBuyVipDialog extends DialogFragment {

    public interface JumpToBuyVipListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Read only in onCreateView, so a change after the view exists is not shown; null leaves the
     * TextView empty.
     */
    public String title;
    public String message;
    public JumpToBuyVipListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(JumpToBuyVipListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style must be in place before the dialog window is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.commonDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_jump_to_buy_vip, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(message);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // dismiss() only commits a removal transaction, so the fragment is still attached
                // and getActivity() can be used here.
                startActivity(new Intent(getActivity(), MyVIPActivity.class));
                if (listener != null) {
                    // Called after the activity has started, so the listener cannot stop the
                    // navigation.
                    listener.onConfirm();
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        return view;
    }
}
