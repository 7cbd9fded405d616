/*
 * Handles the tv_share_code tap in UserInvitedCodeDialog. onClick wraps this, the view and a join
 * point in a ShareCodeClickClosure and hands it to ClickAspect.aroundClick. onClick_aroundBody1
 * holds the body, which closes the dialog and posts an event on the default EventBus.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.app.common.aop.ShareCodeClickClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.diary.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareCodeClick implements View.OnClickListener {

    /**
     * Shared by all instances. It is filled in the static block by ajc$preClinit, after its null
     * initializer has run.
     */
    public static JoinPoint.StaticPart ajc$tjp_0 = null;

    @Override
    public void onClick(View v) {
        /** 点击交给切面处理，实际逻辑在 onClick_aroundBody1 */
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new ShareCodeClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }


    public static void ajc$preClinit() {
        Factory factory = new Factory("UserInvitedCodeDialog.java", ShareCodeClick.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.UserInvitedCodeDialog$2", "android.view.View", "v", "", "void"), 61);
    }
    /**
     * Dismisses, then posts MessageEvent(13) through EventBus, so whoever handles that event does the
     * sharing.
     */
    public static final void onClick_aroundBody1(ShareCodeClick shareCodeClick, View v, JoinPoint joinPoint) {
        shareCodeClick.dialog.dismiss();
        // Posted after dismiss. The only data given to MessageEvent is the 13 passed to its
        // constructor.
        EventBus.getDefault().post(new MessageEvent(13));
    }

    
    public final UserInvitedCodeDialog dialog;
    public ShareCodeClick(UserInvitedCodeDialog dialog) {
        this.dialog = dialog;
    }
    static  {
        ajc$preClinit();
    }
}
