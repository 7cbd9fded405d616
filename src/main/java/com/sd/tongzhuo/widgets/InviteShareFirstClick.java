/*
 * Handles the ll_qq_session tap in UserInviteShareDialog. onClick wraps this, the view and a join
 * point in an InviteShareFirstClickClosure and passes it to ClickAspect.aroundClick.
 * onClick_aroundBody1 holds the body: it dismisses the dialog, then calls onFirstAction on the
 * listener when one was set.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.app.common.aop.InviteShareFirstClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class InviteShareFirstClick implements View.OnClickListener {

    /**
     * Static part given to Factory.makeJP on each click. ajc$preClinit fills it in the static
     * block, after the null initializer has run.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    @Override
    public void onClick(View v) {
        /** 点击交给切面处理，实际逻辑在 onClick_aroundBody1 */
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new InviteShareFirstClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }


    public static void ajc$preClinit() {
        Factory factory = new Factory("UserInviteShareDialog.java", InviteShareFirstClick.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.UserInviteShareDialog$6", "android.view.View", "v", "", "void"), 132);
    }
    public static final void onClick_aroundBody1(InviteShareFirstClick inviteShareFirstClick, View v, JoinPoint joinPoint) {
        inviteShareFirstClick.dialog.dismiss();
        // getListener is read twice; the check covers a dialog whose setListener was never called.
        if (UserInviteShareDialog.getListener(inviteShareFirstClick.dialog) != null) {
            UserInviteShareDialog.getListener(inviteShareFirstClick.dialog).onFirstAction();
        }
    }

    
    public final UserInviteShareDialog dialog;
    public InviteShareFirstClick(UserInviteShareDialog dialog) {
        this.dialog = dialog;
    }

    static  {
        ajc$preClinit();
    }
}
