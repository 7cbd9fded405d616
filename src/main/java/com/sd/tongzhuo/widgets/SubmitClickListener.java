/*
 * Checks the dialog's input and reports it through the four-argument onSave when the submit view
 * is tapped. onClick wraps the work in a SubmitAspect closure for ClickAspect.aroundClick.
 * onClickBody reads contentEdit, mode, the time chooser and the icon selection straight from the
 * dialog's public fields.
 */
package com.sd.tongzhuo.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.click.aspect.core.ClickAspect;
import com.app.base.widget.SubmitAspect;

import com.sd.tongzhuo.MainApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SubmitClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart staticPart = null;

    // the click body runs through the click aspect's around advice
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new SubmitAspect(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public final CreateTimeDialog dialog;

    public SubmitClickListener(CreateTimeDialog dialog) {
        this.dialog = dialog;
    }

    public static final void onClickBody(SubmitClickListener submitClickListener, View v, JoinPoint joinPoint) {
        // With no save listener set, the tap does nothing, not even the empty-content check.
        if (submitClickListener.dialog.saveListener != null) {
            String content = submitClickListener.dialog.contentEdit.getText().toString();
            // Empty text shows a long toast and returns without calling the listener.
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(MainApplication.getContext(), "请填写本次学习内容", Toast.LENGTH_LONG).show();
                return;
            }
            int mode = submitClickListener.dialog.mode;
            // The chooser's time is read in both modes, so mode 1 still passes whatever minutes
            // the hidden chooser holds.
            int minute = submitClickListener.dialog.timeProgress.getRealTime();
            int selected = 0;
            // Keeps the last key whose value is true. Since selectPosition leaves one entry, this
            // is the selected position; for example, {3: true} picks position 3, and with no true
            // entry the position stays 0.
            for (int i = 0; i < submitClickListener.dialog.iconAdapter.selectedMap.size(); i++) {
                if (submitClickListener.dialog.iconAdapter.selectedMap.valueAt(i)) {
                    selected = submitClickListener.dialog.iconAdapter.selectedMap.keyAt(i);
                }
            }
            // The icon's getData value is what is passed on as the icon URL.
            String iconUrl = submitClickListener.dialog.iconList.get(selected).getData();
            submitClickListener.dialog.saveListener.onSave(content, mode, minute, iconUrl);
        }
    }

    public static void initStaticPart() {
        Factory factory = new Factory("CreateTimeDialog.java", SubmitClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.CreateTimeDialog$6", "android.view.View", "v", "", "void"), 171);
    }

    static {
        initStaticPart();
    }

}
