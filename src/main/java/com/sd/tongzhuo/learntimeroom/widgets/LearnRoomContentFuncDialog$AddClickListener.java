/*
 * Turns a tap on the content dialog's add button into a dismiss followed by the listener's onAdd
 * call. onClick does not run the action itself: it wraps this listener, the view and a join point
 * built from the static part into an AddClickClosure for ClickAspect, and the action sits in
 * handleClick.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import app.core.common.aop.closure.AddClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LearnRoomContentFuncDialog$AddClickListener implements View.OnClickListener
{
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LearnRoomContentFuncDialog dialog;

    /**
     * Runs once, before any instance exists, so onClickStaticPart is ready when onClick passes it
     * to Factory.makeJP.
     */
    static
    {
        initStaticPart();
    }

    public LearnRoomContentFuncDialog$AddClickListener(LearnRoomContentFuncDialog dialog)
    {
        this.dialog = dialog;
    }

    public static void initStaticPart()
    {
        Factory factory = new Factory("LearnRoomContentFuncDialog.java", LearnRoomContentFuncDialog$AddClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntimeroom.widgets.LearnRoomContentFuncDialog$2",
                "android.view.View", "v", "", "void"), 103);
    }

    @Override
    public void onClick(View v)
    {
        ClickAspect.aspectOf().aroundClick(new AddClickClosure(new Object[] { this, v, Factory.makeJP(onClickStaticPart, this, this, v) }).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(LearnRoomContentFuncDialog$AddClickListener clickListener, View v, JoinPoint joinPoint)
    {
        clickListener.dialog.dismiss();
        // With no listener set, the tap only closes the dialog.
        if (clickListener.dialog.listener != null)
        {
            clickListener.dialog.listener.onAdd();
        }
    }
}
