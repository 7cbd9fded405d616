/*
 * Handles the ll_wechat_small_program tap in UserInviteShareDialog. onClick passes this, the view
 * and a join point through an InviteShareFifthClickClosure to ClickAspect.aroundClick.
 * onClick_aroundBody1 holds the body: it dismisses the dialog, then reports onFifthAction to the
 * listener if one is set.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.app.common.aop.InviteShareFifthClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InviteShareFifthClick implements View.OnClickListener {

    /**
     * Assigned by ajc$preClinit from the static block, which runs after this field's null
     * initializer.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    @Override
    public void onClick(View v) {
        /** 点击交给切面处理，实际逻辑在 onClick_aroundBody1 */
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new InviteShareFifthClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }


    public static void ajc$preClinit() {
        Factory factory = new Factory("UserInviteShareDialog.java", InviteShareFifthClick.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.UserInviteShareDialog$4", "android.view.View", "v", "", "void"), 109);
    }
    public static final void onClick_aroundBody1(InviteShareFifthClick inviteShareFifthClick, View v, JoinPoint joinPoint) {
        // Dismiss comes first, so the dialog closes even when no listener is set. With a null
        // listener the tap is just a close.
        inviteShareFifthClick.dialog.dismiss();
        if (UserInviteShareDialog.getListener(inviteShareFifthClick.dialog) != null) {
            UserInviteShareDialog.getListener(inviteShareFifthClick.dialog).onFifthAction();
        }
    }

    
    public final UserInviteShareDialog dialog;
    public InviteShareFifthClick(UserInviteShareDialog dialog) {
        this.dialog = dialog;
    }

    static  {
        ajc$preClinit();
    }
}
