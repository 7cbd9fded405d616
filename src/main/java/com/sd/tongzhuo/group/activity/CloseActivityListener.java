/*
 * Closes the group screen when its view is clicked, but routes the click through the AspectJ click
 * aspect instead of calling finish directly. A static join-point descriptor is built once when the
 * class loads. Each click combines that descriptor with the clicked view and hands the aspect a
 * closure over the listener, the view and the join point. The actual work, finishing the held
 * activity, sits in onClick_aroundBody1.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import c.app.core.aspect.closure.CloseActivityClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CloseActivityListener implements View.OnClickListener {
     public final DiscussGroupMemActivity activity;

    public CloseActivityListener(DiscussGroupMemActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands the click to the click aspect, which proceeds into onClick_aroundBody1
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, point};
        aspect.aroundClick(new CloseActivityClosure(args).linkClosureAndJoinPoint(69648));
    }
    static {
        // Runs when the class loads, so joinPoint is already set by the time any onClick passes it
        // to makeJP.
        initAspect();
    }
    public static void initAspect(){
        Factory factory = new Factory("DiscussGroupMemActivity.java", CloseActivityListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupMemActivity$5",
                "android.view.View",
                "v",
                "",
                "void"),
                235);
    }
    /**
     * Shared by every instance of this listener; it stays null until initAspect has run.
     */
    public static JoinPoint.StaticPart joinPoint;

    /**
     * Finishes the activity held by the given listener, which closes the group screen.
     */
    public static final void onClick_aroundBody1(CloseActivityListener closeActivityListener, View v, JoinPoint point) {
           closeActivityListener.activity.finish();
    }
}
