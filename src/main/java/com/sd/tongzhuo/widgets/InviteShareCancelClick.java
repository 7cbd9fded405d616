/*
 * Handles the tv_cancel tap in UserInviteShareDialog. onClick sends the click through
 * ClickAspect.aroundClick as an InviteShareCancelClickClosure holding this, the view and a join
 * point. onClick_aroundBody1 holds the body, which only dismisses the dialog and never calls its
 * listener.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.app.common.aop.InviteShareCancelClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InviteShareCancelClick implements View.OnClickListener {

    /**
     * Static part read by every onClick. ajc$preClinit in the static block assigns it after its
     * own null initializer has run.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    @Override
    public void onClick(View v) {
        /** 点击交给切面处理，实际逻辑在 onClick_aroundBody1 */
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new InviteShareCancelClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }


    public static void ajc$preClinit() {
        Factory factory = new Factory("UserInviteShareDialog.java", InviteShareCancelClick.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.UserInviteShareDialog$8", "android.view.View", "v", "", "void"), 153);
    }
    /**
     * Unlike the six numbered share handlers, this body calls no InviteShareListener method.
     */
    public static final void onClick_aroundBody1(InviteShareCancelClick inviteShareCancelClick, View v, JoinPoint joinPoint) {
        inviteShareCancelClick.dialog.dismiss();
    }

    
    public final UserInviteShareDialog dialog;
    public InviteShareCancelClick(UserInviteShareDialog dialog) {
        this.dialog = dialog;
    }

    static  {
        ajc$preClinit();
    }
}
