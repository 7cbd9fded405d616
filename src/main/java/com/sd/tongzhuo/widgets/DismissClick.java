/*
 * Handles taps on the close icon of UserInvitedCodeDialog. onClick packs this, the clicked view
 * and a join point built from ajc$tjp_0 into a DismissClickClosure and hands it to
 * ClickAspect.aroundClick. onClick_aroundBody1 holds the body, which dismisses the dialog.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.app.common.aop.DismissClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DismissClick implements View.OnClickListener {

    /**
     * Filled by ajc$preClinit from the static block. It is declared above that block, so its null
     * initializer runs first and is then replaced.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    @Override
    public void onClick(View v) {
        /** 点击交给切面处理，实际逻辑在 onClick_aroundBody1 */
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new DismissClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }


    public static void ajc$preClinit() {
        Factory factory = new Factory("UserInvitedCodeDialog.java", DismissClick.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.UserInvitedCodeDialog$1", "android.view.View", "v", "", "void"), 55);
    }
    /**
     * Reads only the dialog field; v and joinPoint go unused.
     */
    public static final void onClick_aroundBody1(DismissClick dismissClick, View v, JoinPoint joinPoint) {
        dismissClick.dialog.dismiss();
    }

    
    public final UserInvitedCodeDialog dialog;
    public DismissClick(UserInvitedCodeDialog dialog) {
        this.dialog = dialog;
    }

    static  {
        ajc$preClinit();
    }
}
