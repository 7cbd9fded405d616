/*
 * Handles the ll_wechat_moments tap in UserInviteShareDialog. onClick wraps this, the view and a
 * join point in an InviteShareSixthClickClosure for ClickAspect.aroundClick. onClick_aroundBody1
 * holds the body, which dismisses the dialog and then calls onSixthAction on the listener if there
 * is one.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.app.common.aop.InviteShareSixthClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InviteShareSixthClick implements View.OnClickListener {

    /**
     * ajc$preClinit, run from the static block during class initialization, replaces this null
     * before any instance exists to be clicked.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    @Override
    public void onClick(View v) {
        /** 点击交给切面处理，实际逻辑在 onClick_aroundBody1 */
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new InviteShareSixthClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }


    public static void ajc$preClinit() {
        Factory factory = new Factory("UserInviteShareDialog.java", InviteShareSixthClick.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.UserInviteShareDialog$2", "android.view.View", "v", "", "void"), 86);
    }
    public static final void onClick_aroundBody1(InviteShareSixthClick inviteShareSixthClick, View v, JoinPoint joinPoint) {
        inviteShareSixthClick.dialog.dismiss();
        // Dismiss runs first, so a missing listener leaves the tap as a plain close.
        if (UserInviteShareDialog.getListener(inviteShareSixthClick.dialog) != null) {
            UserInviteShareDialog.getListener(inviteShareSixthClick.dialog).onSixthAction();
        }
    }

    
    public final UserInviteShareDialog dialog;
    public InviteShareSixthClick(UserInviteShareDialog dialog) {
        this.dialog = dialog;
    }

    static  {
        ajc$preClinit();
    }
}
