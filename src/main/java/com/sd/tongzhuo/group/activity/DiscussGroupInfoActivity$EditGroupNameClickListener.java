/*
 * Handles taps on the group name row. onClick wraps the listener, the view and a join point into
 * an EditGroupNameClickClosure and passes it to ClickAspect's aroundClick, which runs openEditName
 * through the closure. openEditName opens EditGroupInfoActivity with type 1, the group id and the
 * current name, but only for the group's builder.
 */
package com.sd.tongzhuo.group.activity;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.group.closure.EditGroupNameClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiscussGroupInfoActivity$EditGroupNameClickListener implements View.OnClickListener {
    /**
     * Static join-point descriptor, set once in the static initializer before any instance is
     * built.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final DiscussGroupInfoActivity activity;

    static {
        initJoinPoint();
    }

    public DiscussGroupInfoActivity$EditGroupNameClickListener(DiscussGroupInfoActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DiscussGroupInfoActivity.java", DiscussGroupInfoActivity$EditGroupNameClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$4", "android.view.View", "v", "", "void"), 142);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        // Every click listener for this activity passes the same flag value here.
        aspect.aroundClick(new EditGroupNameClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the aspect through the closure
    public static final void openEditName(DiscussGroupInfoActivity$EditGroupNameClickListener listener, View v, JoinPoint joinPoint) {
        if (!listener.activity.isBuilder) {
            return;
        }
        Intent intent = new Intent(listener.activity, EditGroupInfoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("groupId", listener.activity.groupId);
        // The name is passed as shown, with no placeholder check. refreshGroupInfo sets it
        // straight from the server's group name, so it never holds the placeholder.
        intent.putExtra("content", listener.activity.nameView.getText().toString());
        listener.activity.startActivity(intent);
    }
}
