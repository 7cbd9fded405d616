/*
 * Simple notice dialog with a title, a text and a single confirm view. Callers set the title, the
 * content and the confirm listener before showing it, because onCreate copies them into the views
 * only once.
 */
package com.sd.tongzhuo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.sd.tongzhuo.R;

public class CommonNoticeDialog extends Dialog {

    /**
     * Read only in onCreate; changing them after the dialog is created does not update the views.
     */
    public String title;
    public String content;

    public OnConfirmListener confirmListener;

    public CommonNoticeDialog(@NonNull Context context) {
        this(context, R.style.Dialog_FullScreen);
    }

    public CommonNoticeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setTitleText(String title) {
        this.title = title;
    }

    public void setContentText(String content) {
        this.content = content;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_notice);
        // Taps outside the dialog do not close it.
        this.setCanceledOnTouchOutside(false);

        TextView titleView = (TextView) findViewById(R.id.layout_title_center_tv_text);
        titleView.setText(title);

        // The confirm view shows the content text and is also the tap target that dismisses the
        // dialog.
        TextView contentView = (TextView) findViewById(R.id.confirm);
        contentView.setText(content);
        contentView.setOnClickListener(new CommonNoticeDialog$ConfirmClickListener(this));
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
