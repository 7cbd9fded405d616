/*
 * Handles the ll_wechat_session tap in UserInviteShareDialog. onClick hands an
 * InviteShareSecondClickClosure of this, the view and a join point to ClickAspect.aroundClick.
 * onClick_aroundBody1 holds the body: it closes the dialog, then notifies the listener through
 * onSecondAction when one was set with setListener.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.app.common.aop.InviteShareSecondClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InviteShareSecondClick implements View.OnClickListener {

    /**
     * Null until ajc$preClinit runs in the static block, which follows this declaration in
     * class-initialization order.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    @Override
    public void onClick(View v) {
        /** 点击交给切面处理，实际逻辑在 onClick_aroundBody1 */
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new InviteShareSecondClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }


    public static void ajc$preClinit() {
        Factory factory = new Factory("UserInviteShareDialog.java", InviteShareSecondClick.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.UserInviteShareDialog$5", "android.view.View", "v", "", "void"), 120);
    }
    public static final void onClick_aroundBody1(InviteShareSecondClick inviteShareSecondClick, View v, JoinPoint joinPoint) {
        inviteShareSecondClick.dialog.dismiss();
        // The listener is fetched through the static getListener, not the field directly. If it is
        // null, only the dismiss happens.
        if (UserInviteShareDialog.getListener(inviteShareSecondClick.dialog) != null) {
            UserInviteShareDialog.getListener(inviteShareSecondClick.dialog).onSecondAction();
        }
    }

    
    public final UserInviteShareDialog dialog;
    public InviteShareSecondClick(UserInviteShareDialog dialog) {
        this.dialog = dialog;
    }

    static  {
        ajc$preClinit();
    }
}
