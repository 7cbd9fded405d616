/*
 * Inflates dialog_show_restore with no title bar and the commonDialog style. Nothing in this class
 * is wired to a click, and the dialog cannot be cancelled, so the code that shows it has to
 * dismiss it.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sd.tongzhuo.R;

/** Tells a user who is still seated in a class that they are being taken back to it. */
public class ShowRestoreDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.commonDialog);
        // Back presses and outside taps do not close it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_show_restore, container, false);
    }
}
