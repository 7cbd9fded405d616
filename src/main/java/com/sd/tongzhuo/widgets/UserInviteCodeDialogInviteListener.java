/*
 * Handles the invite button of UserInviteCodeDialog. The click is wrapped with a new join point
 * and this listener into a closure for ClickAspect.aroundClick. onClickBody then dismisses the
 * dialog and opens InviteNewCodeActivity. The join-point descriptor is built once, when the class
 * loads, in the static initializer.
 */
package com.sd.tongzhuo.widgets;

import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.user.activity.InviteNewCodeActivity;

import com.click.aspect.core.ClickAspect;
import core.app.base.closure.UserInviteCodeDialogInviteClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UserInviteCodeDialogInviteListener implements View.OnClickListener{
    public static JoinPoint.StaticPart staticPart = null;
    public final UserInviteCodeDialog dialog;

    static {
        initStaticPart();
    }

    public UserInviteCodeDialogInviteListener(UserInviteCodeDialog dialog) {
        this.dialog = dialog;
    }

    // Join point metadata describing the woven onClick execution
    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("UserInviteCodeDialog.java", UserInviteCodeDialogInviteListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.UserInviteCodeDialog$2", "android.view.View", "v", "",
                "void"), 72);
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the click aspect, which runs onClickBody via the closure
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new UserInviteCodeDialogInviteClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static, so the closure passes the listener in. The view and join point are unused.
     */
    public static final void onClickBody(UserInviteCodeDialogInviteListener listener, View v, JoinPoint joinPoint) {
        listener.dialog.dismiss();
        // The intent uses the dialog's host activity as its context and is started through the
        // dialog fragment, in the same click right after dismiss.
        Intent intent = new Intent(listener.dialog.getActivity(),InviteNewCodeActivity.class);
        listener.dialog.startActivity(intent);
    }
}
