/*
 * Closes the content dialog when its cancel view is tapped, and does nothing else. onClick routes
 * the tap through a DismissClickClosure and ClickAspect, passing this listener, the view and a
 * join point made from the class's static part, while handleClick holds the dismiss itself.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import app.core.common.aop.closure.DismissClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LearnRoomContentFuncDialog$CancelClickListener implements View.OnClickListener
{
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LearnRoomContentFuncDialog dialog;

    /**
     * Fills onClickStaticPart once, before any onClick can build a join point from it.
     */
    static
    {
        initStaticPart();
    }

    public LearnRoomContentFuncDialog$CancelClickListener(LearnRoomContentFuncDialog dialog)
    {
        this.dialog = dialog;
    }

    public static void initStaticPart()
    {
        Factory factory = new Factory("LearnRoomContentFuncDialog.java", LearnRoomContentFuncDialog$CancelClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntimeroom.widgets.LearnRoomContentFuncDialog$1",
                "android.view.View", "v", "", "void"), 93);
    }

    @Override
    public void onClick(View v)
    {
        ClickAspect.aspectOf().aroundClick(new DismissClickClosure(new Object[] { this, v, Factory.makeJP(onClickStaticPart, this, this, v) }).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(LearnRoomContentFuncDialog$CancelClickListener clickListener, View v, JoinPoint joinPoint)
    {
        // No listener callback follows, unlike the add, edit, delete and use paths.
        clickListener.dialog.dismiss();
    }
}
