/*
 * Switches the CreateTimeDialog to mode 1 when its tab is tapped. onClick passes this listener,
 * the view and a join point to ClickAspect.aroundClick inside a FirstModeAspect closure;
 * onClickBody performs the switch.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.app.base.widget.FirstModeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FirstModeClickListener implements View.OnClickListener {

    /**
     * Set by initStaticPart in the static initializer, so it is ready before any listener instance
     * can run onClick.
     */
    public static JoinPoint.StaticPart staticPart = null;

    // the click body runs through the click aspect's around advice
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new FirstModeAspect(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public final CreateTimeDialog dialog;

    public FirstModeClickListener(CreateTimeDialog dialog) {
        this.dialog = dialog;
    }

    public static final void onClickBody(FirstModeClickListener firstModeClickListener, View v, JoinPoint joinPoint) {
        // The mode must be written before updateModeTabs, which compares it with lastMode. A
        // repeat tap restyles nothing but still hides the time chooser.
        firstModeClickListener.dialog.mode = 1;
        firstModeClickListener.dialog.updateModeTabs();
        firstModeClickListener.dialog.timeProgress.setVisibility(View.GONE);
    }

    public static void initStaticPart() {
        Factory factory = new Factory("CreateTimeDialog.java", FirstModeClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.CreateTimeDialog$3", "android.view.View", "v", "", "void"), 125);
    }

    static {
        initStaticPart();
    }

}
