/*
 * Shows a full-width comment box docked at the bottom of the screen. The host sets a hint and a
 * CommentSubmitListener before showing it. onCreateView builds the input and the send button, and
 * a text watcher keeps the button enabled and styled only while text is present. A
 * CommentClickListener then reports the typed text through the listener. The window size is
 * applied in onActivityCreated, once the dialog window exists.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sd.tongzhuo.R;

public class DiaryListCommentDialog extends DialogFragment {

    public EditText input;

    public TextView sendButton;

    /**
     * Must be set before the user can tap send, because CommentClickListener calls it without a
     * null check.
     */
    public CommentSubmitListener listener;

    /**
     * Only takes effect if set before onCreateView runs, because the view reads it once while it
     * is built.
     */
    public String hint;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Makes the window as wide as the display, as tall as its content, and docks it at the
        // bottom.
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
        View view = inflater.inflate(R.layout.dialog_diary_reply_comment, container, false);
        input = (EditText) view.findViewById(R.id.input);
        if (!TextUtils.isEmpty(hint)) {
            input.setHint(hint);
        }
        sendButton = (TextView) view.findViewById(R.id.send_button);
        // Starts disabled; the text watcher enables it once something is typed.
        sendButton.setClickable(false);

        // Posting, even with a zero delay, runs the focus and soft-keyboard request after the view
        // is attached.
        input.postDelayed(new Runnable() {
            @Override
            public void run() {
                input.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(input, 0);
                }
            }
        }, 0);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even one space, enables sending and switches to the enabled
                // styling; clearing back to length 0 disables and restyles it.
                if (s.length() > 0) {
                    sendButton.setClickable(true);
                    sendButton.setBackgroundResource(R.drawable.bg_follow);
                    sendButton.setTextColor(Color.BLACK);
                } else {
                    sendButton.setClickable(false);
                    sendButton.setBackgroundResource(R.drawable.bg_unfollow);
                    sendButton.setTextColor(Color.parseColor("#33000000"));
                }
            }
        });

        // setOnClickListener also makes the view clickable, so the next line restores the state
        // from the current text; with an empty field, input.length() is 0 and the button stays
        // disabled.
        sendButton.setOnClickListener(new CommentClickListener(this));
        sendButton.setClickable(input.length() > 0);

        return view;
    }

    public void setSubmitListener(CommentSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Call before the dialog is shown; a null or empty hint leaves the layout's own hint.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    public interface CommentSubmitListener {
        void onSubmit(String comment);
    }
}
