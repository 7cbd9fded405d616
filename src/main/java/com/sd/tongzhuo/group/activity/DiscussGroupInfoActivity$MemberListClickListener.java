/*
 * Handles taps on the members row. onClick wraps the listener, the view and a join point into a
 * MemberListClickClosure and hands it to ClickAspect's aroundClick, which calls openMemberList.
 * That method opens GroupMemberActivity with only the group id, for builders and members alike.
 */
package com.sd.tongzhuo.group.activity;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.group.closure.MemberListClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiscussGroupInfoActivity$MemberListClickListener implements View.OnClickListener {
    /**
     * Static join-point descriptor, set by the static initializer before any instance is used.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final DiscussGroupInfoActivity activity;

    static {
        initJoinPoint();
    }

    public DiscussGroupInfoActivity$MemberListClickListener(DiscussGroupInfoActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DiscussGroupInfoActivity.java", DiscussGroupInfoActivity$MemberListClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$2", "android.view.View", "v", "", "void"), 122);
    }

    @Override
    public void onClick(View v) {
        // A new join point is made per click, with this listener as this and target and the view
        // as the argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new MemberListClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the aspect through the closure
    public static final void openMemberList(DiscussGroupInfoActivity$MemberListClickListener listener, View v, JoinPoint joinPoint) {
        // Only groupId is passed; the member screen gets nothing else from this activity.
        Intent intent = new Intent(listener.activity, GroupMemberActivity.class);
        intent.putExtra("groupId", listener.activity.groupId);
        listener.activity.startActivity(intent);
    }
}
