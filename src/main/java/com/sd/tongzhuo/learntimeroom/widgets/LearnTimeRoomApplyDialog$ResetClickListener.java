/*
 * Forwards a tap on the apply dialog's reset view to the listener's onReset. onClick sends this
 * listener, the view and a join point built from the static part through an ApplyResetClosure to
 * ClickAspect, and handleClick does the work.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import app.core.common.aop.closure.ApplyResetClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LearnTimeRoomApplyDialog$ResetClickListener implements View.OnClickListener
{
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LearnTimeRoomApplyDialog dialog;

    /**
     * Prepares onClickStaticPart once, ahead of any onClick.
     */
    static
    {
        initStaticPart();
    }

    public LearnTimeRoomApplyDialog$ResetClickListener(LearnTimeRoomApplyDialog dialog)
    {
        this.dialog = dialog;
    }

    public static void initStaticPart()
    {
        Factory factory = new Factory("LearnTimeRoomApplyDialog.java", LearnTimeRoomApplyDialog$ResetClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntimeroom.widgets.LearnTimeRoomApplyDialog$3",
                "android.view.View", "v", "", "void"), 98);
    }

    @Override
    public void onClick(View v)
    {
        ClickAspect.aspectOf().aroundClick(new ApplyResetClosure(new Object[] { this, v, Factory.makeJP(onClickStaticPart, this, this, v) }).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(LearnTimeRoomApplyDialog$ResetClickListener clickListener, View v, JoinPoint joinPoint)
    {
        // Unlike cancel, reset leaves the dialog open; with no listener set, the tap has no
        // effect.
        if (clickListener.dialog.listener != null)
        {
            clickListener.dialog.listener.onReset();
        }
    }
}
