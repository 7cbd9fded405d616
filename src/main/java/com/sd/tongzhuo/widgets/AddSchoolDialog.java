/*
 * Shows an untitled dialog fragment with a text field prefilled from setInitialName, plus cancel
 * and confirm buttons. Confirm trims the input, ignores the tap when nothing remains, and
 * otherwise dismisses before passing the name to the callback. The initial name and the callback
 * are plain fields set by the caller and are not saved in instance state, so they must be set
 * before the view is created and are absent in a fragment the system recreates.
 */
package com.sd.tongzhuo.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sd.tongzhuo.R;

/**
 * Lets the user type a school that the search did not find; a non-empty name is handed back.
 */
public class AddSchoolDialog extends DialogFragment {

    public interface SchoolNameCallback {
        void onNameSubmitted(String name);
    }

    private String initialName;
    private SchoolNameCallback callback;

    public void setInitialName(String initialName) {
        this.initialName = initialName;
    }

    public void setCallback(SchoolNameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built, to drop the title bar and use
        // the commonDialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.commonDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_school, container, false);
        final EditText nameInput = view.findViewById(R.id.et_school_name);
        // A null initial name leaves the field empty.
        nameInput.setText(initialName);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                // Whitespace-only input counts as empty, so the dialog stays open and nothing is
                // reported.
                if (TextUtils.isEmpty(name)) {
                    return;
                }
                // Dismissal comes before the callback, so the callback runs with the dialog
                // already closing.
                dismiss();
                // Without a callback, confirm only closes the dialog.
                if (callback != null) {
                    callback.onNameSubmitted(name);
                }
            }
        });
        return view;
    }
}
