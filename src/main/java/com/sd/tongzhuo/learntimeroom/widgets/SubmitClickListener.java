/*
 * Submit handler: empty input shows a toast and keeps the dialog open; otherwise the text goes to
 * submitListener and the dialog is dismissed.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public class SubmitClickListener implements View.OnClickListener {
    private final LearnRoomContentAEDialog dialog;

    public SubmitClickListener(LearnRoomContentAEDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String inputStr = dialog.contentInput.getText().toString();
        // Only a zero-length string is rejected; input made only of spaces passes.
        if (TextUtils.isEmpty(inputStr)) {
            Toast.makeText(dialog.getActivity(), "请输入学习内容！", Toast.LENGTH_LONG).show();
            return;
        }
        dialog.submitListener.onSubmit(inputStr);
        dialog.dismiss();
    }
}
