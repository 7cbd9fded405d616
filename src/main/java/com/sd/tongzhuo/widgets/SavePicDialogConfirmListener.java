/*
 * Handles the confirm button of SavePicDialog. A click goes through ClickAspect.aroundClick as a
 * closure over this listener, the view and a new join point. onClickBody then notifies the
 * dialog's callback and dismisses the dialog. The join-point descriptor in staticPart is created
 * once in the static initializer and shared by all instances.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import core.app.base.closure.SavePicDialogConfirmClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SavePicDialogConfirmListener implements View.OnClickListener {

    public static JoinPoint.StaticPart staticPart = null;
    public final SavePicDialog dialog;

    static {
        initStaticPart();
    }

    public SavePicDialogConfirmListener(SavePicDialog dialog) {
        this.dialog = dialog;
    }

    // Join point metadata describing the woven onClick execution
    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("SavePicDialog.java", SavePicDialogConfirmListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.SavePicDialog$1", "android.view.View", "view", "", "void"),
                51);
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the click aspect, which runs onClickBody via the closure
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new SavePicDialogConfirmClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The callback runs before dismiss, so the caller reacts while the dialog is still showing. It
     * relies on setListener having been called on the dialog beforehand.
     */
    public static final void onClickBody(SavePicDialogConfirmListener listener, View v, JoinPoint joinPoint) {
        SavePicDialog.getListener(listener.dialog).onConfirm();
        listener.dialog.dismiss();
    }
}
