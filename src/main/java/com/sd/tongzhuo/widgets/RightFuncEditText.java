/*
 * Composite text field built from an inflated layout that holds an EditText, a clear icon and a
 * side label, configured from XML attributes. The constructor's order matters: readAttributes
 * fills the flags, hint and length limit that initViews applies. initViews in turn finds the child
 * views that bindListeners then attaches to. After that, every text change updates the clear icon
 * and notifies an optional EditLengthListener.
 */
package com.sd.tongzhuo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.tongzhuo.R;

/**
 * 带附加功能的EditText
 */
public class RightFuncEditText extends FrameLayout {

    /**
     * Read from XML only; when false, the text watcher leaves the clear icon's visibility as the
     * layout set it.
     */
    public boolean showClearButton;
    public EditText editText;
    public ImageView clearButton;
    public TextView rightText;
    public boolean showRightText;
    /**
     * Zero, the default, means no length filter is installed.
     */
    public int maxLength;
    public String hint;

    public interface EditLengthListener {

        void onLengthChanged(int editLength);
    }

    public EditLengthListener lengthListener;

    public RightFuncEditText(@NonNull Context context) {
        this(context, null);
    }

    public RightFuncEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RightFuncEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initViews(context);
        bindListeners();
    }

    public final void bindListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length counts the UTF-16 chars of the whole text. Typing "ab" gives 2, which
                // shows the clear icon when it is enabled and reports 2; a clear by
                // ClearClickListener reports 0 and hides the icon.
                int editLength = s.toString().length();
                if (showClearButton) {
                    clearButton.setVisibility(editLength > 0 ? VISIBLE : GONE);
                }
                if (lengthListener != null) {
                    lengthListener.onLengthChanged(editLength);
                }
            }
        });
        clearButton.setOnClickListener(new ClearClickListener(this));
    }

    public static ImageView getClearButton(RightFuncEditText text) {
        return text.clearButton;
    }

    public static EditLengthListener getLengthListener(RightFuncEditText text) {
        return text.lengthListener;
    }

    public static EditText getEditText(RightFuncEditText text) {
        return text.editText;
    }

    public String getEditString() {
        return editText.getText().toString();
    }

    public TextView getRightText() {
        // Returns null when the side label is disabled, so callers must check before using it.
        return showRightText ? rightText : null;
    }

    public final void initViews(Context context) {
        inflate(context, R.layout.view_right_func_edit_text, this);
        editText = findViewById(R.id.et_edit);
        clearButton = findViewById(R.id.iv_clear);
        rightText = findViewById(R.id.tv_right);
        rightText.setVisibility(showRightText ? VISIBLE : GONE);

        editText.setHint(hint);
        if (maxLength > 0) {
            // setFilters replaces any filters the layout gave the EditText; a limit of 10 rejects
            // input past the tenth char.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, all fields keep their defaults:
        // false, 0 and a null hint.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RightFuncEditText);
            // Indices follow the attribute order in the RightFuncEditText styleable: 0 is the
            // hint, 1 the clear flag, 2 the right-text flag and 3 the max length.
            showClearButton = typedArray.getBoolean(1, false);
            showRightText = typedArray.getBoolean(2, false);
            maxLength = typedArray.getInt(3, 0);
            hint = typedArray.getString(0);
            typedArray.recycle();
        }
    }

    public void setEditLengthListener(EditLengthListener listener) {
        this.lengthListener = listener;
    }

    public static boolean isShowClearButton(RightFuncEditText text) {
        return text.showClearButton;
    }
}
