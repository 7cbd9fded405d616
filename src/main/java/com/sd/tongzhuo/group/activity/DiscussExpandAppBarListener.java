/*
 * Handles a tap on the title by routing it through ClickAspect. Each click builds a join point
 * from the one static part made when the class loads, packs the listener, view and join point into
 * a closure, and hands that closure to aroundClick. onClick_aroundBody1 holds the click body and
 * reads the activity only through its static getters. It never writes listener state, so one
 * listener can serve repeated taps.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import c.app.core.aspect.closure.ExpandAppBarClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Title click: expands the app bar unless it is already expanded, with the real work running
 * through the click aspect.
 */
public class DiscussExpandAppBarListener implements View.OnClickListener  {
    public final DiscussGroupMemActivity activity;

    public DiscussExpandAppBarListener(DiscussGroupMemActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands the click to the click aspect, which proceeds into onClick_aroundBody1
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // Kept in the order of onClick_aroundBody1's parameters: listener, view, join point.
        Object[] args = {this, v, point};
        aspect.aroundClick(new ExpandAppBarClosure(args).linkClosureAndJoinPoint(69648));
    }
    static {
        initAspect();
    }
    public static void initAspect(){
        // The static part describes the original anonymous listener's onClick; the aspect may use
        // it to identify the click.
        Factory factory = new Factory("DiscussGroupMemActivity.java", DiscussExpandAppBarListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupMemActivity$2",
                "android.view.View",
                "v",
                "",
                "void"),
                175);
    }
    /**
     * This declaration has no initializer, so it does not overwrite the value the static block
     * above sets first.
     */
    public static JoinPoint.StaticPart joinPoint;

    /**
     * Does nothing when already EXPANDED; a null state (before any offset callback) still expands.
     */
    public static final void onClick_aroundBody1(DiscussExpandAppBarListener expandAppBarListener, View v, JoinPoint point) {
           if (DiscussGroupMemActivity.getAppBarState(expandAppBarListener.activity) != DiscussGroupMemActivity.AppBarState.EXPANDED) {
               // The second argument animates the expansion.
               DiscussGroupMemActivity.getAppBarLayout(expandAppBarListener.activity).setExpanded(true, true);
           }
    }
}
