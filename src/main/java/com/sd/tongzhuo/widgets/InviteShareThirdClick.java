/*
 * Handles the ll_message_invite tap in UserInviteShareDialog. onClick sends an
 * InviteShareThirdClickClosure of this, the view and a join point into ClickAspect.aroundClick.
 * onClick_aroundBody1 holds the body: it dismisses the dialog, then tells the listener through
 * onThirdAction when one is set.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.app.common.aop.InviteShareThirdClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InviteShareThirdClick implements View.OnClickListener {

    /**
     * Set by ajc$preClinit from the static block. The null initializer above runs first, because
     * static initializers run in source order.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    @Override
    public void onClick(View v) {
        /** 点击交给切面处理，实际逻辑在 onClick_aroundBody1 */
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new InviteShareThirdClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }


    public static void ajc$preClinit() {
        Factory factory = new Factory("UserInviteShareDialog.java", InviteShareThirdClick.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.UserInviteShareDialog$7", "android.view.View", "v", "", "void"), 144);
    }
    public static final void onClick_aroundBody1(InviteShareThirdClick inviteShareThirdClick, View v, JoinPoint joinPoint) {
        inviteShareThirdClick.dialog.dismiss();
        // The null check lets the dialog be used without setListener; the tap then only closes it.
        if (UserInviteShareDialog.getListener(inviteShareThirdClick.dialog) != null) {
            UserInviteShareDialog.getListener(inviteShareThirdClick.dialog).onThirdAction();
        }
    }

    
    public final UserInviteShareDialog dialog;
    public InviteShareThirdClick(UserInviteShareDialog dialog) {
        this.dialog = dialog;
    }

    static  {
        ajc$preClinit();
    }
}
