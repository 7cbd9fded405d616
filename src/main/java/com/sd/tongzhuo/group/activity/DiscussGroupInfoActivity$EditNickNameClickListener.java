/*
 * Handles taps on the member's own nickname row. onClick passes an EditNickNameClickClosure built
 * from the listener, the view and a join point to ClickAspect's aroundClick, which runs
 * openEditNickName. Unlike the name, description and notice editors, this one has no isBuilder
 * check. Any member can open EditGroupInfoActivity with type 4, the group id and the nickname
 * currently shown.
 */
package com.sd.tongzhuo.group.activity;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.group.closure.EditNickNameClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiscussGroupInfoActivity$EditNickNameClickListener implements View.OnClickListener {
    /**
     * Static join-point descriptor, assigned once when the class initializes.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final DiscussGroupInfoActivity activity;

    static {
        initJoinPoint();
    }

    public DiscussGroupInfoActivity$EditNickNameClickListener(DiscussGroupInfoActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DiscussGroupInfoActivity.java", DiscussGroupInfoActivity$EditNickNameClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$7", "android.view.View", "v", "", "void"), 187);
    }

    @Override
    public void onClick(View v) {
        // A fresh join point is made on each click, holding this listener and the tapped view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new EditNickNameClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the aspect through the closure
    public static final void openEditNickName(DiscussGroupInfoActivity$EditNickNameClickListener listener, View v, JoinPoint joinPoint) {
        // No builder check here, because the nickname belongs to the current user rather than to
        // the group.
        Intent intent = new Intent(listener.activity, EditGroupInfoActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("groupId", listener.activity.groupId);
        intent.putExtra("content", listener.activity.nickNameView.getText().toString());
        listener.activity.startActivity(intent);
    }
}
