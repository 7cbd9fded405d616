/*
 * Shows a full-width action sheet, docked at the bottom, for one reply comment. The host supplies
 * a CommentBean and a ReplyActionListener. onCreateView shows the replier's avatar and a
 * "name：content" line. The copy, delete and reply buttons each forward to the listener, while
 * cancel only dismisses. The window is sized in onActivityCreated, once the dialog window exists.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sd.tongzhuo.listener.SafeClickListener;

import com.sd.tongzhuo.diary.bean.CommentBean;
import com.sd.tongzhuo.R;

public class DiaryReplyBottomFuncDialog extends DialogFragment {

    /**
     * Optional; when null, the avatar and the text keep whatever the layout defines.
     */
    public CommentBean comment;

    /**
     * Must be set before copy, delete or reply is tapped, because those handlers call it without a
     * null check.
     */
    public ReplyActionListener actionListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Display width, content height and bottom gravity, the same sizing the comment dialog
        // uses.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        lp.width = d.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LayoutDialogTheme);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_diary_reply_func, container, false);

        ImageView avatar = view.findViewById(R.id.avatar);
        TextView content = view.findViewById(R.id.content);
        if (comment != null) {
            // Glide.with(view) ties the image request to this view's lifecycle.
            Glide.with(view)
                    .load(comment.getReplyUserAvatarUrl())
                    .into(avatar);

            // Joins the name, a full-width colon and the content, so name X and content Y show as
            // "X：Y".
            SpannableStringBuilder contentBuilder = new SpannableStringBuilder();
            contentBuilder.append(comment.getReplyUserName());
            contentBuilder.append("：");
            contentBuilder.append(comment.getReplyContent());
            content.setText(contentBuilder);
        }

        View copy = view.findViewById(R.id.copy);
        // The copy, delete and reply handlers do not dismiss the sheet; closing after an action is
        // left to the listener or the host.
        copy.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                actionListener.onCopy();
            }
        });

        View delete = view.findViewById(R.id.delete);
        delete.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                actionListener.onDelete();
            }
        });

        View reply = view.findViewById(R.id.reply);
        reply.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                actionListener.onReply();
            }
        });

        View cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The only handler here that closes the sheet, and it does not notify the
                // listener.
                dismiss();
            }
        });

        return view;
    }

    /**
     * Must be called before the view is created for the avatar and the text to be filled in.
     */
    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public void setActionListener(ReplyActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ReplyActionListener {
        void onReply();
        void onCopy();
        void onDelete();
    }
}
