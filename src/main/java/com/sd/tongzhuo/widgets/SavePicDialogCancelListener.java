/*
 * Handles the cancel button of SavePicDialog by dismissing it, with the click passed through a
 * click aspect rather than handled directly. The static initializer builds one join-point
 * descriptor shared by all instances. Each onClick wraps this listener, the view and a fresh join
 * point in a closure and hands it to ClickAspect.aroundClick. The closure leads to onClickBody,
 * which dismisses the dialog.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import core.app.base.closure.SavePicDialogCancelClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SavePicDialogCancelListener implements View.OnClickListener {

    public static JoinPoint.StaticPart staticPart = null;
    public final SavePicDialog dialog;

    static {
        // Runs once when the class loads, so staticPart is set before any onClick can read it.
        initStaticPart();
    }

    public SavePicDialogCancelListener(SavePicDialog dialog) {
        this.dialog = dialog;
    }

    // Join point metadata describing the woven onClick execution
    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("SavePicDialog.java", SavePicDialogCancelListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.SavePicDialog$2", "android.view.View", "view", "", "void"),
                60);
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the click aspect, which runs onClickBody via the closure
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new SavePicDialogCancelClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static, so the closure passes the listener in explicitly. The view and join point are not
     * used; it only dismisses.
     */
    public static final void onClickBody(SavePicDialogCancelListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }
}
