/*
 * Shows a bottom-anchored sheet with confirm and cancel buttons and reports a confirmation to a
 * registered callback. onCreate sets the style, and onCreateView inflates the layout and attaches
 * two click listeners that each hold this dialog. onActivityCreated then stretches the window to
 * the display width and pins it to the bottom. The confirm listener reads the callback through
 * getListener and calls onConfirm before dismissing, so setListener has to be called before the
 * user can tap confirm. Cancel only dismisses.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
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

import com.sd.tongzhuo.R;

public class SavePicDialog extends DialogFragment {



    public SavePicDialogCallback listener ;

    public interface SavePicDialogCallback{
        void onConfirm();
    }

    /**
     * Static accessor used by the confirm listener's click body. It returns whatever setListener
     * stored, which is null if setListener was never called.
     */
    public static SavePicDialogCallback getListener(SavePicDialog dialog) {
        return dialog.listener;
    }

    @Override
    public void onActivityCreated(Bundle arguments) {
        super.onActivityCreated(arguments);
        // Sizing happens here rather than in onCreateView because the dialog's window is
        // configured once the dialog and its activity exist. Width is the full default display
        // width and height wraps the content.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886286);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131558583, container, false);
        view.findViewById(R.id.confirm).setOnClickListener(new SavePicDialogConfirmListener(this));
        view.findViewById(R.id.cancel).setOnClickListener(new SavePicDialogCancelListener(this));
        return view;
    }

    public void setListener(SavePicDialogCallback listener) {
        this.listener = listener;
    }
}
