/*
 * Switches the CreateTimeDialog to mode 2 and shows its time chooser when the second tab is
 * tapped. onClick passes this listener, the view and a join point inside a SecondModeAspect
 * closure to ClickAspect.aroundClick; onClickBody makes the change.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.app.base.widget.SecondModeAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SecondModeClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart staticPart = null;

    // the click body runs through the click aspect's around advice
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new SecondModeAspect(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public final CreateTimeDialog dialog;

    public SecondModeClickListener(CreateTimeDialog dialog) {
        this.dialog = dialog;
    }

    public static final void onClickBody(SecondModeClickListener secondModeClickListener, View v, JoinPoint joinPoint) {
        // The mode is written before updateModeTabs because that method skips restyling when mode
        // equals lastMode. For example, going from 1 to 2 restyles both tabs, and a second tap
        // only re-shows the chooser.
        secondModeClickListener.dialog.mode = 2;
        secondModeClickListener.dialog.updateModeTabs();
        secondModeClickListener.dialog.timeProgress.setVisibility(View.VISIBLE);
    }

    public static void initStaticPart() {
        Factory factory = new Factory("CreateTimeDialog.java", SecondModeClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.CreateTimeDialog$4", "android.view.View", "v", "", "void"), 134);
    }

    static {
        initStaticPart();
    }

}
