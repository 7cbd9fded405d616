/*
 * Opens the share bottom dialog from the header's share button. onClick wraps the listener, the
 * view and a runtime JoinPoint in a ShareClickClosure and passes it to ClickAspect.aroundClick.
 * openShareDialog builds a DiaryShareBottomFuncDialog, and its ShareDialogListener turns the
 * chosen friend or group into a shareGroup call on the activity.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用于打开分享弹窗的处理
 */
public class ShareClickListener implements View.OnClickListener {

    public final DakaGroupMemActivity activity;

    public ShareClickListener(DakaGroupMemActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DakaGroupMemActivity.java", ShareClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.group.activity.DakaGroupMemActivity$6", "android.view.View",
                        "v", "", "void"), 240);
    }

    public static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    /**
     * 点击后实际执行的逻辑
     */
    public static final void openShareDialog(ShareClickListener listener, View view, JoinPoint proceedingJoinPoint) {
        DiaryShareBottomFuncDialog shareDialog = new DiaryShareBottomFuncDialog();
        shareDialog.setShareTarget(3, null, null);
        shareDialog.setHandled(true);
        // The dialog's listener keeps this click listener, through which it reaches the host
        // activity.
        shareDialog.setListener(new ShareDialogListener(listener));
        // Shown with the activity's support fragment manager, so the dialog belongs to that
        // activity.
        shareDialog.show(listener.activity.getSupportFragmentManager(), "DiaryShareBottomFuncDialog");
    }

    @Override
    public void onClick(View view) {
        JoinPoint proceedingJoinPoint = Factory.makeJP(joinPoint, this, this, view);
        ClickAspect aspect = ClickAspect
                .aspectOf();
        Object[] object = {this, view, proceedingJoinPoint};
        aspect.aroundClick(new ShareClickClosure(object).linkClosureAndJoinPoint(69648));
    }
}
