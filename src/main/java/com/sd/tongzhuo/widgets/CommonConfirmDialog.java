/*
 * A plain Dialog whose texts and listeners are stored by setters and applied only when onCreate
 * inflates the layout. The setters therefore have to be called before the dialog is first shown;
 * later calls change the fields but not the views already built. Both buttons dismiss first and
 * then invoke their own listener if one is set. The confirm and cancel labels keep the layout's
 * own text when left null.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sd.tongzhuo.R;

/**
 * A yes/no dialog: a title (hidden when none is set), the question, and cancel and confirm
 * buttons; either button closes it.
 */
public class CommonConfirmDialog extends Dialog {

    public interface ConfirmDialogListener {
        void onConfirm();
    }

    public interface CancelDialogListener {
        void onCancel();
    }

    private String title;
    /**
     * Kept as a CharSequence, so styled text keeps its spans when shown.
     */
    private CharSequence content;
    private String confirmText;
    private String cancelText;
    private ConfirmDialogListener confirmListener;
    private CancelDialogListener cancelListener;

    public CommonConfirmDialog(Context context) {
        // Without an explicit theme, the shared commonDialog style is used.
        this(context, R.style.commonDialog);
    }

    public CommonConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Takes a String, so a String argument picks this overload instead of Dialog's
     * setTitle(CharSequence); the value goes to the layout's own title view.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmListener(ConfirmDialogListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setCancelListener(CancelDialogListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_confirm);
        TextView titleView = findViewById(R.id.tv_title);
        // A null or empty title hides the title view completely instead of leaving a blank row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        TextView confirmView = findViewById(R.id.tv_confirm);
        // Null keeps the layout's default label; an empty string would blank it.
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        TextView cancelView = findViewById(R.id.tv_cancel);
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Without a confirm listener, the button only closes the dialog.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        // The cancel listener is tied only to this button; closing by back press or an outside
        // touch does not call it.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }
}
