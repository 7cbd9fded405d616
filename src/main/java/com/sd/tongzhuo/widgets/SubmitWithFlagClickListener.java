/*
 * Does what the submit listener does, but for the start view, and reports through the
 * five-argument onSave with an update flag. onClick wraps the work in a SubmitWithFlagAspect
 * closure for ClickAspect.aroundClick, and onClickBody reads the dialog's public fields directly.
 */
package com.sd.tongzhuo.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.click.aspect.core.ClickAspect;
import com.app.base.widget.SubmitWithFlagAspect;

import com.sd.tongzhuo.MainApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SubmitWithFlagClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart staticPart = null;

    // the click body runs through the click aspect's around advice
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new SubmitWithFlagAspect(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public final CreateTimeDialog dialog;

    public SubmitWithFlagClickListener(CreateTimeDialog dialog) {
        this.dialog = dialog;
    }

    public static final void onClickBody(SubmitWithFlagClickListener submitWithFlagClickListener, View v, JoinPoint joinPoint) {
        // Without a save listener the tap does nothing, including skipping the empty-text toast.
        if (submitWithFlagClickListener.dialog.saveListener != null) {
            String content = submitWithFlagClickListener.dialog.contentEdit.getText().toString();
            // Empty content shows a long toast and stops before anything is saved.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(MainApplication.getContext(), "请填写本次学习内容", Toast.LENGTH_LONG).show();
                return;
            }
            int mode = submitWithFlagClickListener.dialog.mode;
            // Minutes are read even in mode 1, when the chooser is hidden, so the chooser's
            // current value is always sent.
            int minute = submitWithFlagClickListener.dialog.timeProgress.getRealTime();
            int selected = 0;
            // Scans for the true entry and keeps the last one found. selectPosition leaves exactly
            // one, so for {2: true} the icon at position 2 is used; with none, position 0 is used.
            for (int i = 0; i < submitWithFlagClickListener.dialog.iconAdapter.selectedMap.size(); i++) {
                if (submitWithFlagClickListener.dialog.iconAdapter.selectedMap.valueAt(i)) {
                    selected = submitWithFlagClickListener.dialog.iconAdapter.selectedMap.keyAt(i);
                }
            }
            String iconUrl = submitWithFlagClickListener.dialog.iconList.get(selected).getData();
            // update is true whenever learnContent is non-null, that is, when the dialog was given
            // existing content through setLearnContent.
            submitWithFlagClickListener.dialog.saveListener.onSave(content, mode, minute, iconUrl, submitWithFlagClickListener.dialog.learnContent != null);
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("CreateTimeDialog.java", SubmitWithFlagClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.CreateTimeDialog$7", "android.view.View", "v", "", "void"), 194);
    }

    static {
        initStaticPart();
    }

}
