/*
 * Handles the tv_invite_new_code tap in UserInvitedCodeDialog. onClick routes the click through
 * ClickAspect.aroundClick with an InviteNewCodeClickClosure built from this, the view and a join
 * point. onClick_aroundBody1 holds the body: it closes the dialog and opens InviteNewCodeActivity.
 */
package com.sd.tongzhuo.widgets;

import android.content.Intent;
import android.view.View;

import com.app.common.aop.InviteNewCodeClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.user.activity.InviteNewCodeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InviteNewCodeClick implements View.OnClickListener {

    /**
     * Set once by ajc$preClinit in the static block. The null initializer above that block runs
     * first, so moving the block higher would leave this field null.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    @Override
    public void onClick(View v) {
        /** 点击交给切面处理，实际逻辑在 onClick_aroundBody1 */
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new InviteNewCodeClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }


    public static void ajc$preClinit() {
        Factory factory = new Factory("UserInvitedCodeDialog.java", InviteNewCodeClick.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.UserInvitedCodeDialog$3", "android.view.View", "v", "", "void"), 69);
    }
    public static final void onClick_aroundBody1(InviteNewCodeClick inviteNewCodeClick, View v, JoinPoint joinPoint) {
        inviteNewCodeClick.dialog.dismiss();
        // The dialog's host activity serves as the Intent's context, and the launch goes through
        // the fragment's startActivity.
        Intent intent = new Intent(inviteNewCodeClick.dialog.getActivity(), InviteNewCodeActivity.class);
        inviteNewCodeClick.dialog.startActivity(intent);
    }

    
    public final UserInvitedCodeDialog dialog;
    public InviteNewCodeClick(UserInvitedCodeDialog dialog) {
        this.dialog = dialog;
    }

    static  {
        ajc$preClinit();
    }
}
