/*
 * Closes UserInviteCodeDialog when its close button is tapped. Each click builds a join point from
 * the shared staticPart descriptor and bundles it with this listener and the view into a closure.
 * That closure is passed to ClickAspect.aroundClick, which reaches onClickBody to dismiss the
 * dialog. staticPart is filled once by the static initializer when the class loads.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import core.app.base.closure.UserInviteCodeDialogCloseClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UserInviteCodeDialogCloseListener implements View.OnClickListener{
    public static JoinPoint.StaticPart staticPart = null;
    public final UserInviteCodeDialog dialog;

    static {
        // Runs before the first instance is used, so onClick never sees a null staticPart.
        initStaticPart();
    }

    public UserInviteCodeDialogCloseListener(UserInviteCodeDialog dialog) {
        this.dialog = dialog;
    }

    // Join point metadata describing the woven onClick execution
    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("UserInviteCodeDialog.java", UserInviteCodeDialogCloseListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.UserInviteCodeDialog$1", "android.view.View", "v", "",
                "void"), 65);
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the click aspect, which runs onClickBody via the closure
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new UserInviteCodeDialogCloseClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static, so it receives the listener as a parameter. The view and join point are not used
     * here.
     */
    public static final void onClickBody(UserInviteCodeDialogCloseListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
    }
}
