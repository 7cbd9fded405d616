/*
 * Handles the edit tap in the content dialog by closing it and then passing the selected bean to
 * the listener's onEdit. onClick sends this listener, the view and a join point built from the
 * static part through an EditClickClosure to ClickAspect, and handleClick holds the action.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import app.core.common.aop.closure.EditClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LearnRoomContentFuncDialog$EditClickListener implements View.OnClickListener
{
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LearnRoomContentFuncDialog dialog;

    /**
     * Prepares onClickStaticPart once, ahead of any onClick that needs it for Factory.makeJP.
     */
    static
    {
        initStaticPart();
    }

    public LearnRoomContentFuncDialog$EditClickListener(LearnRoomContentFuncDialog dialog)
    {
        this.dialog = dialog;
    }

    public static void initStaticPart()
    {
        Factory factory = new Factory("LearnRoomContentFuncDialog.java", LearnRoomContentFuncDialog$EditClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntimeroom.widgets.LearnRoomContentFuncDialog$3",
                "android.view.View", "v", "", "void"), 113);
    }

    @Override
    public void onClick(View v)
    {
        ClickAspect.aspectOf().aroundClick(new EditClickClosure(new Object[] { this, v, Factory.makeJP(onClickStaticPart, this, this, v) }).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(LearnRoomContentFuncDialog$EditClickListener clickListener, View v, JoinPoint joinPoint)
    {
        // The dialog closes first whatever the guard below decides, so a tap with an empty list or
        // no listener still dismisses it.
        clickListener.dialog.dismiss();
        // the wheel shows a placeholder item until the contents are loaded
        if (clickListener.dialog.listener != null && clickListener.dialog.wheelView.getSelectedIndex() < clickListener.dialog.contents.size())
        {
            // Wheel index i maps to contents.get(i) because both lists are filled from one
            // response in order; with two beans loaded, index 1 edits the second.
            clickListener.dialog.listener.onEdit(clickListener.dialog.contents.get(clickListener.dialog.wheelView.getSelectedIndex()));
        }
    }
}
