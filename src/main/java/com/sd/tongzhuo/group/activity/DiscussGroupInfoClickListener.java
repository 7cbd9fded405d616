/*
 * Handles a tap on the info button. onClick turns the tap into a join point built on the static
 * part prepared when the class loads, then passes the listener, view and join point to
 * ClickAspect.aroundClick inside a closure. The step that opens the screen is onClick_aroundBody1,
 * which reads the builder flag and group id from the activity through its static accessors and
 * starts DiscussGroupInfoActivity. onClick never calls it directly.
 */
package com.sd.tongzhuo.group.activity;

import android.content.Intent;
import android.view.View;

import c.app.core.aspect.closure.GroupInfoClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Info button: opens the group info screen with the builder flag and group id, routed through the
 * click aspect.
 */
public class DiscussGroupInfoClickListener implements View.OnClickListener {
     public final DiscussGroupMemActivity activity;

    public DiscussGroupInfoClickListener(DiscussGroupMemActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands the click to the click aspect, which proceeds into onClick_aroundBody1
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // Same order as the parameters of onClick_aroundBody1.
        Object[] args = {this, v, point};
        aspect.aroundClick(new GroupInfoClickClosure(args).linkClosureAndJoinPoint(69648));
    }
    static {
        initAspect();
    }
    public static void initAspect(){
        // The static part carries the original anonymous listener's onClick signature.
        Factory factory = new Factory("DiscussGroupMemActivity.java", DiscussGroupInfoClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupMemActivity$7",
                "android.view.View",
                "v",
                "",
                "void"),
                268);
    }
    /**
     * Declared without an initializer, so the value that initAspect sets in the static block
     * stays.
     */
    public static JoinPoint.StaticPart joinPoint;

    /**
     * isBuilder is false until group info has loaded, so an early tap opens the info screen in
     * non-builder mode.
     */
    public static final void onClick_aroundBody1(DiscussGroupInfoClickListener groupInfoClickListener, View v, JoinPoint point) {
        Intent intent = new Intent(groupInfoClickListener.activity, DiscussGroupInfoActivity.class);
        // The extras are read at tap time, so they reflect the activity's state at that moment.
        intent.putExtra("isBuilder", DiscussGroupMemActivity.isBuilder(groupInfoClickListener.activity));
        intent.putExtra("groupId", DiscussGroupMemActivity.getGroupId(groupInfoClickListener.activity));
        groupInfoClickListener.activity.startActivity(intent);
    }
}
