/*
 * Handles a tap on the notice dialog's confirm view. A static join point for onClick is built once
 * when the class loads. Each click is passed to the click aspect as a closure with this listener,
 * the view and a new join point. handleClick dismisses the dialog and then calls its confirm
 * listener if one is set.
 */
package com.sd.tongzhuo.widgets;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommonNoticeDialog$ConfirmClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final CommonNoticeDialog dialog;

    static {
        // Sets clickJoinPoint once, before any onClick.
        initJoinPoint();
    }

    public CommonNoticeDialog$ConfirmClickListener(CommonNoticeDialog dialog) {
        this.dialog = dialog;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("CommonNoticeDialog.java", CommonNoticeDialog$ConfirmClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.CommonNoticeDialog$1", "android.view.View", "v", "",
                        "void"), 70);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The aspect decides whether handleClick runs for this click.
        aspect.aroundClick(new NoticeConfirmClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(CommonNoticeDialog$ConfirmClickListener clickListener, View v, JoinPoint joinPoint) {
        // Because dismiss comes first, onConfirm runs after the notice has started closing.
        clickListener.dialog.dismiss();
        if (clickListener.dialog.confirmListener != null) {
            clickListener.dialog.confirmListener.onConfirm();
        }
    }
}
