/*
 * Closes the apply dialog when its cancel view is tapped, with no listener call. onClick packs
 * this listener, the view and a join point from the class's static part into an ApplyCancelClosure
 * for ClickAspect, and handleClick holds the dismiss.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import app.core.common.aop.closure.ApplyCancelClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LearnTimeRoomApplyDialog$CancelClickListener implements View.OnClickListener
{
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LearnTimeRoomApplyDialog dialog;

    /**
     * Sets onClickStaticPart once, before onClick can use it to build a join point.
     */
    static
    {
        initStaticPart();
    }

    public LearnTimeRoomApplyDialog$CancelClickListener(LearnTimeRoomApplyDialog dialog)
    {
        this.dialog = dialog;
    }

    public static void initStaticPart()
    {
        Factory factory = new Factory("LearnTimeRoomApplyDialog.java", LearnTimeRoomApplyDialog$CancelClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntimeroom.widgets.LearnTimeRoomApplyDialog$1",
                "android.view.View", "v", "", "void"), 80);
    }

    @Override
    public void onClick(View v)
    {
        ClickAspect.aspectOf().aroundClick(new ApplyCancelClosure(new Object[] { this, v, Factory.makeJP(onClickStaticPart, this, this, v) }).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(LearnTimeRoomApplyDialog$CancelClickListener clickListener, View v, JoinPoint joinPoint)
    {
        // Time, type and the reset callback are all left untouched; the tap only closes the
        // dialog.
        clickListener.dialog.dismiss();
    }
}
