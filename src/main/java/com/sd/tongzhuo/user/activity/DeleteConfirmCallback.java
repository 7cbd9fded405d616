/*
 * Handles confirming the delete dialog: it starts the asynchronous delete request, then selects
 * the second option (targetType 2) and repaints both options without waiting for the request's
 * result.
 */
package com.sd.tongzhuo.user.activity;

import com.sd.tongzhuo.widgets.CommonConfirmDialog;

public class DeleteConfirmCallback implements CommonConfirmDialog.ConfirmDialogListener {

    public final ConfirmDeleteListener listener;

    public DeleteConfirmCallback(ConfirmDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        listener.activity.requestDeleteTarget();
        listener.activity.targetType = 2;
        listener.activity.updateOptionViews();
    }
}
