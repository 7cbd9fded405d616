/*
 * Closes the CreateTimeDialog it was built with when its view is tapped. onClick does not dismiss
 * directly: it builds a join point from staticPart and hands ClickAspect.aroundClick a
 * DismissAspect closure holding this listener, the view and that join point. onClickBody holds the
 * dismiss itself.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.app.base.widget.DismissAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DismissClickListener implements View.OnClickListener {

    /**
     * Filled by initStaticPart from the static initializer, so it is set before any instance
     * exists and before onClick reads it.
     */
    public static JoinPoint.StaticPart staticPart = null;

    // the click body runs through the click aspect's around advice
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new DismissAspect(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public final CreateTimeDialog dialog;

    public DismissClickListener(CreateTimeDialog dialog) {
        this.dialog = dialog;
    }

    public static final void onClickBody(DismissClickListener dismissClickListener, View view, JoinPoint joinPoint) {
        dismissClickListener.dialog.dismiss();
    }

    public static void initStaticPart() {
        Factory factory = new Factory("CreateTimeDialog.java", DismissClickListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.CreateTimeDialog$2", "android.view.View", "v", "", "void"), 110);
    }

    static {
        initStaticPart();
    }

}
