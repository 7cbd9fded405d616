/*
 * Handles the confirm button of the eliminated-group dialog that GroupInfoCallback builds. onClick
 * wraps the listener, the view and a runtime JoinPoint in a DismissDialogClosure and hands it to
 * ClickAspect.aroundClick. dismissDialogAndFinish dismisses the dialog and then finishes the
 * activity it reaches through the callback. The static joinPoint is created once when the class
 * loads.
 */
package com.sd.tongzhuo.group.activity;

import android.app.Dialog;
import android.view.View;

import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 关闭群组被淘汰的提示弹窗并且关闭该界面的Listener
 */
public class DismissDialogListener implements View.OnClickListener {

    public final GroupInfoCallback callback;

    public final Dialog dialog;

    public DismissDialogListener(GroupInfoCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DakaGroupMemActivity.java", DismissDialogListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.group.activity.DakaGroupMemActivity$12$1", "android.view.View",
                        "v", "", "void"), 438);
    }

    public static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    /**
     * 点击后实际执行的逻辑
     */
    public static final void dismissDialogAndFinish(DismissDialogListener listener, View view, JoinPoint proceedingJoinPoint) {
        // The dialog is dismissed first so its window is closed before the activity that owns it
        // finishes.
        listener.dialog.dismiss();
        listener.callback.activity.finish();
    }

    @Override
    public void onClick(View view) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        ClickAspect aspect = ClickAspect
                .aspectOf();
        Object[] object = {this, view, proceedingJoinPoint};
        aspect.aroundClick(new DismissDialogClosure(object).linkClosureAndJoinPoint(69648));
    }
}
