/*
 * Bottom-anchored dialog fragment for editing a text value; a caller may preset content and a
 * submit listener before showing it. onCreateView inflates the layout, fills the EditText with any
 * preset text, schedules focus and the soft keyboard, and wires the cancel and submit buttons to
 * CancelClickListener and SubmitClickListener. onActivityCreated then stretches the window to the
 * full display width at the bottom. SubmitClickListener reads contentInput and submitListener
 * directly, so the listener must be set before the user submits.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sd.tongzhuo.R;

/*
 * 学习室修改学习内容对话框
 * */
public class LearnRoomContentAEDialog extends DialogFragment {

    /**
     * Public so the click listeners in this package can read the typed text; it is assigned in
     * onCreateView and is null before that.
     */
    public EditText contentInput;
    public OnContentSubmitListener submitListener;
    /**
     * Must be set before the view is created to appear in the input; later calls do not update a
     * field that is already shown.
     */
    public String content;

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window gets the full display width and a height that wraps its content, and it is
        // pinned to the bottom edge.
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
        // STYLE_NO_TITLE removes the title bar; the second argument supplies the theme by its
        // numeric value.
        this.setStyle(DialogFragment.STYLE_NO_TITLE, 2131886286);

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

        View view = inflater.inflate(2131558563, container,
                false);
        contentInput = (EditText) view.findViewById(R.id.input);
        // Null or empty preset text is skipped, leaving the field blank.
        if (!TextUtils.isEmpty(content)) {
            contentInput.setText(content);
        }
        //等待窗口出现后再弹起软键盘
        contentInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Focus is requested either way; the keyboard is shown only when the input method
                // service is available.
                contentInput.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputMethodManager != null)
                    inputMethodManager.showSoftInput(contentInput, 0);
            }
        }, 0);
        // Each listener holds this fragment, so both act on this dialog instance and its current
        // input.
        view.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        view.findViewById(R.id.submit).setOnClickListener(new SubmitClickListener(this));
        return view;
    }

    /**
     * SubmitClickListener calls this listener with no null check, so set it before the dialog can
     * be submitted.
     */
    public void setSubmitListener(OnContentSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    /*
     * 修改内容提交
     * */
    public interface OnContentSubmitListener {
        void onSubmit(String content);
    }
}
