/*
 * Routes a tap on the create-room button through ClickAspect's around advice, which receives a
 * closure packing this listener, the View and a JoinPoint. The static join point describing
 * onClick is built in a static block, so it exists before any click. The actual work, in
 * onClick_aroundBody1, asks DiscussGroupMemActivity to load the user's VIP info.
 */
package com.sd.tongzhuo.group.activity;

import android.view.View;

import c.app.core.aspect.closure.CreateRoomClickClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Create-room button: goes through the click aspect, then starts the VIP check chain.
 */
public class DiscussCreateRoomClickListener implements View.OnClickListener {
    /**
     * Kept so the static click body can reach the activity through the listener.
     */
    public final DiscussGroupMemActivity activity;

    public DiscussCreateRoomClickListener(DiscussGroupMemActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Hands the click to the click aspect, which proceeds into onClick_aroundBody1
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, point};
        aspect.aroundClick(new CreateRoomClickClosure(args).linkClosureAndJoinPoint(69648));
    }
    static {
        initAspect();
    }
    public static void initAspect(){
        // Built once when the class loads and reused for every click.
        Factory factory = new Factory("DiscussGroupMemActivity.java", DiscussCreateRoomClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupMemActivity$8",
                "android.view.View",
                "v",
                "",
                "void"),
                278);
    }
    /**
     * Assigned by initAspect from the static block; because it has no initializer, it keeps that
     * value even though it is declared after the block.
     */
    public static JoinPoint.StaticPart joinPoint;

    /**
     * Only starts the request; whether a room opens is decided later in loadUserVipInfo and
     * loadLearnTime.
     */
    public static final void onClick_aroundBody1(DiscussCreateRoomClickListener createRoomClickListener, View v, JoinPoint point) {
        DiscussGroupMemActivity.callLoadUserVipInfo(createRoomClickListener.activity);
    }
}
