/*
 * Opens the bottom share sheet for the group from the share view. The sheet's selections come back
 * through a ShareCallback, which sends the group card through the activity's socket.
 */
package com.sd.tongzhuo.group.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;


import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Share-button listener. onClick wraps the click into a GuestShareClickClosure, and the dialog work is
 * in showShareDialog.
 */
public class DakaGroupGuestActivity$ShareClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart staticPart = null;
    public final DakaGroupGuestActivity activity;

    /**
     * Runs once from the static initializer; onClick depends on staticPart being set before it
     * builds a join point.
     */
    public static void initStaticPart() {
        Factory factory = new Factory("DakaGroupGuestActivity.java", DakaGroupGuestActivity$ShareClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.group.activity.DakaGroupGuestActivity$4", "android.view.View", "v", "", "void"), 206);
    }

    static {
        initStaticPart();
    }

    public DakaGroupGuestActivity$ShareClickListener(DakaGroupGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect.aspectOf().aroundClick(new GuestShareClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * A fresh dialog is made on every call, so each click opens a new sheet. It is shown through
     * the activity's support fragment manager under a fixed tag, and its listener keeps this
     * listener so the callbacks can reach the activity.
     */
    public static final void showShareDialog(DakaGroupGuestActivity$ShareClickListener listener, View view, JoinPoint joinPoint) {
        DiaryShareBottomFuncDialog shareDialog = new DiaryShareBottomFuncDialog();
        shareDialog.setShareTarget(3, null, null);
        shareDialog.setHandled(true);
        shareDialog.setListener(new DakaGroupGuestActivity$ShareCallback(listener));
        shareDialog.show(listener.activity.getSupportFragmentManager(), "DiaryShareBottomFuncDialog");
    }
}
