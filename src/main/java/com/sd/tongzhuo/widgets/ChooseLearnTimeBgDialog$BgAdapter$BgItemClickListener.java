/*
 * Handles a tap on one background thumbnail in the background picker list. A static join point
 * that describes onClick is built once, when the class loads. Each onClick wraps this listener,
 * the view and a fresh join point into a closure and hands it to the click aspect, which may then
 * run handleClick. handleClick ignores a tap on the row that is already selected. Otherwise it
 * moves the adapter's single selection to this position and passes the bean to the owning dialog's
 * listener.
 */
package com.sd.tongzhuo.widgets;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import com.sd.tongzhuo.learntime.bean.LearnBgTextBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChooseLearnTimeBgDialog$BgAdapter$BgItemClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final ChooseLearnTimeBgDialog.BgAdapter adapter;
    /**
     * Position and bean are captured when the row is bound, so they describe the row as it was at
     * that moment.
     */
    public final int position;
    public final LearnBgTextBean bean;

    static {
        // Runs once per class load, so clickJoinPoint is set before any onClick can read it.
        initJoinPoint();
    }

    public ChooseLearnTimeBgDialog$BgAdapter$BgItemClickListener(ChooseLearnTimeBgDialog.BgAdapter adapter, int position, LearnBgTextBean bean) {
        this.adapter = adapter;
        this.position = position;
        this.bean = bean;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("ChooseLearnTimeBgDialog.java", ChooseLearnTimeBgDialog$BgAdapter$BgItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.ChooseLearnTimeBgDialog$BgAdapter$1", "android.view.View",
                        "v", "", "void"), 163);
    }

    @Override
    public void onClick(View v) {
        // Each click gets its own join point, with this listener as both this and target and the
        // view as the argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The values are packed in the same order as handleClick's parameters.
        Object[] args = {this, v, joinPoint};
        // The aspect decides whether handleClick runs for this click.
        aspect.aroundClick(new BgItemClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(ChooseLearnTimeBgDialog$BgAdapter$BgItemClickListener clickListener, View v, JoinPoint joinPoint) {

        // A repeat tap on the marked thumbnail stops here, so onBgSelected is not sent again for
        // that row.
        if (clickListener.adapter.selectedPositions.get(clickListener.position)) {
            return;
        }

        clickListener.adapter.updateSelection(clickListener.position);

        if (clickListener.adapter.getOwner().listener != null) {
            clickListener.adapter.getOwner().listener.onBgSelected(clickListener.bean);
        }
    }
}
