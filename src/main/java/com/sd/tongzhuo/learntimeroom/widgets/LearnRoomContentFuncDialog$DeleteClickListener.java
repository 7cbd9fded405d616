/*
 * Handles the delete tap in the content dialog by closing it, then passing the bean under the
 * wheel's selection to the listener's onDelete. onClick hands this listener, the view and a join
 * point from the static part to ClickAspect through a DeleteClickClosure, and the work is in
 * handleClick.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import app.core.common.aop.closure.DeleteClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LearnRoomContentFuncDialog$DeleteClickListener implements View.OnClickListener
{
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LearnRoomContentFuncDialog dialog;

    /**
     * Sets onClickStaticPart once, before onClick can pass it to Factory.makeJP.
     */
    static
    {
        initStaticPart();
    }

    public LearnRoomContentFuncDialog$DeleteClickListener(LearnRoomContentFuncDialog dialog)
    {
        this.dialog = dialog;
    }

    public static void initStaticPart()
    {
        Factory factory = new Factory("LearnRoomContentFuncDialog.java", LearnRoomContentFuncDialog$DeleteClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntimeroom.widgets.LearnRoomContentFuncDialog$4",
                "android.view.View", "v", "", "void"), 123);
    }

    @Override
    public void onClick(View v)
    {
        ClickAspect.aspectOf().aroundClick(new DeleteClickClosure(new Object[] { this, v, Factory.makeJP(onClickStaticPart, this, this, v) }).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(LearnRoomContentFuncDialog$DeleteClickListener clickListener, View v, JoinPoint joinPoint)
    {
        // The dismiss happens even when the guard below blocks the callback: before loading, the
        // placeholder sits at index 0 while contents is empty, so 0 < 0 fails.
        clickListener.dialog.dismiss();
        // the wheel shows a placeholder item until the contents are loaded
        if (clickListener.dialog.listener != null && clickListener.dialog.wheelView.getSelectedIndex() < clickListener.dialog.contents.size())
        {
            // bindContents builds the wheel items from the same list that fills contents, in the
            // same order, so with three loaded beans, selecting index 2 deletes contents.get(2).
            clickListener.dialog.listener.onDelete(clickListener.dialog.contents.get(clickListener.dialog.wheelView.getSelectedIndex()));
        }
    }
}
