/*
 * Limits input to FIGURES characters and forwards every text change to one listener. Each change
 * that leaves exactly FIGURES characters also reports the code as complete.
 */
package com.sd.tongzhuo.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * A field for a code of {@link #FIGURES} characters: it reports every change, and the whole code
 * once it is complete.
 */
public class MyVerfyCodeEditText extends AppCompatEditText {

    public static final int FIGURES = 6;

    public interface OnVerificationCodeChangedListener {
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        void onInputCompleted(CharSequence s);
    }

    private OnVerificationCodeChangedListener listener;

    public MyVerfyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With the length filter, typed or pasted input never goes past FIGURES, so the equality
        // check below is the completion test.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(FIGURES)});
    }

    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also covers text changes made before any listener is set.
        if (listener == null) {
            return;
        }
        listener.onVerCodeChanged(text, start, lengthBefore, lengthAfter);
        // Fires again on any edit that keeps the length at FIGURES, e.g. replacing one character
        // of a full code.
        if (text.length() == FIGURES) {
            listener.onInputCompleted(text);
        }
    }
}
