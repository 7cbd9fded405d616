/*
 * Handles a tap on the share button. onClick wraps the listener, view and a fresh join point,
 * built from the static part set up at class load, in a closure and passes it to
 * ClickAspect.aroundClick. The work itself is done in onClick_aroundBody1, which builds a new
 * DiaryShareBottomFuncDialog on each call, configures it and shows it on the activity's support
 * fragment manager. The callback object receives the listener it was built with.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import c.app.core.aspect.closure.ShareDialogClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Share button: opens the share sheet, routed through the click aspect, and sends the group card
 * to the chosen target.
 */
public class DiscussShareClickListener implements View.OnClickListener {
     public final DiscussGroupMemActivity activity;

    public DiscussShareClickListener(DiscussGroupMemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands the click to the click aspect, which proceeds into onClick_aroundBody1
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // Order matches onClick_aroundBody1's parameters.
        Object[] args = {this, v, point};
        aspect.aroundClick(new ShareDialogClosure(args).linkClosureAndJoinPoint(69648));
    }
    static {
        initAspect();
    }
    public static void initAspect(){
        // Built once in the static initializer; onClick reuses this static part for each click's
        // join point.
        Factory factory = new Factory("DiscussGroupMemActivity.java", DiscussShareClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupMemActivity$6",
                "android.view.View",
                "v",
                "",
                "void"),
                242);
    }
    public static JoinPoint.StaticPart joinPoint;

    /**
     * Target type 3 with no ids; the chosen target comes back through ShareDialogCallback.
     */
    public static final void onClick_aroundBody1(DiscussShareClickListener shareDialogListener, View v, JoinPoint point) {
            DiaryShareBottomFuncDialog dialog = new DiaryShareBottomFuncDialog();
            dialog.setShareTarget(3, null, null);
            dialog.setHandled(true);
            // The listener is attached before show, so the callback is in place from the moment
            // the sheet appears.
            dialog.setListener(new ShareDialogCallback(shareDialogListener));
            // The tag names this sheet in the fragment manager, and each tap adds a new dialog
            // under the same tag.
            dialog.show(shareDialogListener.activity.getSupportFragmentManager(), "DiaryShareBottomFuncDialog");
    }
}
