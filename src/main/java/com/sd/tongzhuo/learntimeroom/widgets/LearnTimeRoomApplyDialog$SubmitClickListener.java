/*
 * Reads the apply dialog's chosen time and type when its submit view is tapped and passes them to
 * the listener's onSubmit. The ruler and radio group are given at construction rather than kept as
 * fields of the dialog, so handleClick reads their state at tap time. onClick routes the tap
 * through an ApplySubmitClosure and ClickAspect with a join point made from the static part.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.view.View;
import android.widget.RadioGroup;

import com.click.aspect.core.ClickAspect;
import app.core.common.aop.closure.ApplySubmitClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LearnTimeRoomApplyDialog$SubmitClickListener implements View.OnClickListener
{
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final LearnTimeRoomApplyDialog dialog;
    public final RulerView                rulerView;
    public final RadioGroup               typeGroup;

    static
    {
        // Runs once, so onClickStaticPart is set before any onClick builds a join point from it.
        initStaticPart();
    }

    public LearnTimeRoomApplyDialog$SubmitClickListener(LearnTimeRoomApplyDialog dialog, RulerView rulerView, RadioGroup typeGroup)
    {
        this.dialog = dialog;
        this.rulerView = rulerView;
        this.typeGroup = typeGroup;
    }

    public static void initStaticPart()
    {
        Factory factory = new Factory("LearnTimeRoomApplyDialog.java", LearnTimeRoomApplyDialog$SubmitClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntimeroom.widgets.LearnTimeRoomApplyDialog$2",
                "android.view.View", "v", "", "void"), 87);
    }

    @Override
    public void onClick(View v)
    {
        ClickAspect.aspectOf().aroundClick(new ApplySubmitClosure(new Object[] { this, v, Factory.makeJP(onClickStaticPart, this, this, v) }).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(LearnTimeRoomApplyDialog$SubmitClickListener clickListener, View v, JoinPoint joinPoint)
    {
        // Nothing is read when no listener is set, and the dialog stays open either way.
        if (clickListener.dialog.listener != null)
        {
            int time = clickListener.rulerView.getCurrentValue();

            // Only that one radio button id maps to type 1. Any other checked button gives 0, and
            // so does no selection, where getCheckedRadioButtonId returns -1.
            int type = clickListener.typeGroup.getCheckedRadioButtonId() == 2131362627 ? 1 : 0;
            clickListener.dialog.listener.onSubmit(time, type);
        }
    }
}
