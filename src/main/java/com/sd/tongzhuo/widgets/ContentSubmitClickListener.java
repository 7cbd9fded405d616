/*
 * Submits the text typed into a LearnContentDialog. Empty input only shows a toast and keeps the
 * dialog open; otherwise the text goes to the dialog's listener and the dialog closes.
 */
package com.sd.tongzhuo.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public class ContentSubmitClickListener implements View.OnClickListener {

    private final LearnContentDialog dialog;
    public ContentSubmitClickListener(LearnContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        submitContent();
    }

    private void submitContent() {
        String content = dialog.contentInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(dialog.getActivity(), "请输入本次学习内容！", Toast.LENGTH_LONG).show();
        } else {
            // Requires the dialog's listener to be set through setListener beforehand.
            dialog.listener.onContentSubmitted(content);
            dialog.dismiss();
        }
    }
}
