/*
 * Click handler for the dialog's close button that only dismisses the dialog. onClick wraps the
 * call in an AspectJ join point and a DismissClosure passed to ClickAspect.aroundClick, and
 * onClickBody performs the dismissal.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.widgets.DismissClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiaryShareBottomFuncDialog$DismissClickListener implements View.OnClickListener {
    /**
     * Shared by all instances and built once in the static block from the method signature below.
     */
    public static JoinPoint.StaticPart clickStaticPart = null;
    public final DiaryShareBottomFuncDialog dialog;

    static {
        initStaticParts();
    }

    public DiaryShareBottomFuncDialog$DismissClickListener(DiaryShareBottomFuncDialog dialog) {
        this.dialog = dialog;
    }

    public static void initStaticParts() {
        Factory factory = new Factory("DiaryShareBottomFuncDialog.java", DiaryShareBottomFuncDialog$DismissClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog$1", "android.view.View", "v",
                        "", "void"), 116);
    }

    @Override
    public void onClick(View v) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // The closure receives this listener, the view and the join point, which are the three
        // values onClickBody takes.
        aspect.aroundClick(new DismissClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(DiaryShareBottomFuncDialog$DismissClickListener listener, View v, JoinPoint joinPoint) {
        // Unlike the cover handler, this does not call the DiaryShareListener's onClose.
        listener.dialog.dismiss();
    }
}
