/*
 * Handles taps on the group description row of DiscussGroupInfoActivity. onClick does no work
 * itself. It packs the listener, the tapped view and a join point built from the shared static
 * part into an EditGroupDescClickClosure, and hands that to the ClickAspect singleton's
 * aroundClick. The aspect then runs openEditDesc through the closure. openEditDesc opens
 * EditGroupInfoActivity with type 2 only when the activity's isBuilder flag is set, so for other
 * users the tap does nothing.
 */
package com.sd.tongzhuo.group.activity;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.group.closure.EditGroupDescClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiscussGroupInfoActivity$EditGroupDescClickListener implements View.OnClickListener {
    /**
     * Static join-point descriptor shared by every instance; the static block fills it once,
     * before any listener exists, so onClick always finds it set.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final DiscussGroupInfoActivity activity;

    static {
        initJoinPoint();
    }

    public DiscussGroupInfoActivity$EditGroupDescClickListener(DiscussGroupInfoActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DiscussGroupInfoActivity.java", DiscussGroupInfoActivity$EditGroupDescClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$5", "android.view.View", "v", "", "void"), 156);
    }

    @Override
    public void onClick(View v) {
        // A fresh join point is made on each click, with this listener as both this and target and
        // the tapped view as the argument.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new EditGroupDescClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the aspect through the closure; the placeholder text is passed on as empty
    public static final void openEditDesc(DiscussGroupInfoActivity$EditGroupDescClickListener listener, View v, JoinPoint joinPoint) {
        if (!listener.activity.isBuilder) {
            return;
        }
        Intent intent = new Intent(listener.activity, EditGroupInfoActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("groupId", listener.activity.groupId);
        // Reads the text currently on screen, so the editor starts from what refreshGroupInfo last
        // rendered.
        String desc = listener.activity.descView.getText().toString();
        intent.putExtra("content", "暂无".equals(desc) ? "" : desc);
        listener.activity.startActivity(intent);
    }
}
