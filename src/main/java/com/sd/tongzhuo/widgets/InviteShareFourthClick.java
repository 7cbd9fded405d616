/*
 * Handles the ll_wechat_enterprise tap in UserInviteShareDialog. onClick turns the click into an
 * InviteShareFourthClickClosure of this, the view and a join point and gives it to
 * ClickAspect.aroundClick. onClick_aroundBody1 holds the body, which closes the dialog and then
 * calls onFourthAction on the listener if one is present.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.app.common.aop.InviteShareFourthClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InviteShareFourthClick implements View.OnClickListener {

    /**
     * Written once by ajc$preClinit from the static block. The null initializer, earlier in the
     * class, has already run by then.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    @Override
    public void onClick(View v) {
        /** 点击交给切面处理，实际逻辑在 onClick_aroundBody1 */
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new InviteShareFourthClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }


    public static void ajc$preClinit() {
        Factory factory = new Factory("UserInviteShareDialog.java", InviteShareFourthClick.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.UserInviteShareDialog$3", "android.view.View", "v", "", "void"), 98);
    }
    public static final void onClick_aroundBody1(InviteShareFourthClick inviteShareFourthClick, View v, JoinPoint joinPoint) {
        inviteShareFourthClick.dialog.dismiss();
        // With no listener the dialog still closes, because dismiss runs before this check.
        if (UserInviteShareDialog.getListener(inviteShareFourthClick.dialog) != null) {
            UserInviteShareDialog.getListener(inviteShareFourthClick.dialog).onFourthAction();
        }
    }

    
    public final UserInviteShareDialog dialog;
    public InviteShareFourthClick(UserInviteShareDialog dialog) {
        this.dialog = dialog;
    }

    static  {
        ajc$preClinit();
    }
}
