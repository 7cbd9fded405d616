/*
 * Closes the custom-target dialog that ShowDialogListener opens and marks the first option as
 * selected. As with the other option listeners, onClick routes the click through
 * ClickAspect.aroundClick with a closure holding this listener, the view and a join point, and the
 * static onClickBody does the work. The activity is reached through the ShowDialogListener passed
 * in, so both listeners share that one activity.
 */
package com.sd.tongzhuo.user.activity;

import android.app.Dialog;
import android.view.View;

import com.app.core.aspect.closure.DismissClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DialogDismissListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final Dialog dialog;
    public final ShowDialogListener listener;

    static {
        initStaticPart();
    }

    public DialogDismissListener(ShowDialogListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("SetLearnTargetActivity.java", DialogDismissListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.user.activity.SetLearnTargetActivity$2$1", "android.view.View",
                        "v", "", "void"), 78);
    }

    /**
     * 点击交给切面处理，由切面回调 onClickBody
     */
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new DismissClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Dismisses first, then sets targetType to 1 so that updateOptionViews gives the first option
     * the white background and the second the gray one.
     */
    public static final void onClickBody(DialogDismissListener dismissListener, View v, JoinPoint joinPoint) {
        dismissListener.dialog.dismiss();
        dismissListener.listener.activity.targetType = 1;
        dismissListener.listener.activity.updateOptionViews();
    }
}
