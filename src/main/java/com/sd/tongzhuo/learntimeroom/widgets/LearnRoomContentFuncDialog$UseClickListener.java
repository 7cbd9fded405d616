/*
 * Handles the use tap in the content dialog by closing it and then reporting the selected bean
 * through the listener's onUse. onClick wraps this listener, the view and a join point from the
 * static part in a UseClickClosure for ClickAspect, and handleClick holds the action.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import app.core.common.aop.closure.UseClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LearnRoomContentFuncDialog$UseClickListener implements View.OnClickListener
{
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LearnRoomContentFuncDialog dialog;

    /**
     * Fills onClickStaticPart once, before onClick can turn it into a join point.
     */
    static
    {
        initStaticPart();
    }

    public LearnRoomContentFuncDialog$UseClickListener(LearnRoomContentFuncDialog dialog)
    {
        this.dialog = dialog;
    }

    public static void initStaticPart()
    {
        Factory factory = new Factory("LearnRoomContentFuncDialog.java", LearnRoomContentFuncDialog$UseClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntimeroom.widgets.LearnRoomContentFuncDialog$5",
                "android.view.View", "v", "", "void"), 133);
    }

    @Override
    public void onClick(View v)
    {
        ClickAspect.aspectOf().aroundClick(new UseClickClosure(new Object[] { this, v, Factory.makeJP(onClickStaticPart, this, this, v) }).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(LearnRoomContentFuncDialog$UseClickListener clickListener, View v, JoinPoint joinPoint)
    {
        // The dismiss is not conditional; only the callback depends on a listener being set and
        // the selection pointing at a loaded bean.
        clickListener.dialog.dismiss();
        // the wheel shows a placeholder item until the contents are loaded
        if (clickListener.dialog.listener != null && clickListener.dialog.wheelView.getSelectedIndex() < clickListener.dialog.contents.size())
        {
            // For example, with four beans loaded and index 3 selected, onUse receives
            // contents.get(3), the bean whose text the wheel shows at that position.
            clickListener.dialog.listener.onUse(clickListener.dialog.contents.get(clickListener.dialog.wheelView.getSelectedIndex()));
        }
    }
}
