/*
 * Handles taps on the group notice row. onClick builds an EditGroupNoticeClickClosure from the
 * listener, the view and a join point, and lets ClickAspect's aroundClick run openEditNotice
 * through it. openEditNotice opens EditGroupInfoActivity with type 3 only for the builder. It
 * sends an empty string when the row shows the placeholder, so the editor does not start with that
 * text as if it were real notice content.
 */
package com.sd.tongzhuo.group.activity;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.group.closure.EditGroupNoticeClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DiscussGroupInfoActivity$EditGroupNoticeClickListener implements View.OnClickListener {
    /**
     * Static join-point descriptor filled by the static initializer, so it is ready before the
     * first onClick.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    public final DiscussGroupInfoActivity activity;

    static {
        initJoinPoint();
    }

    public DiscussGroupInfoActivity$EditGroupNoticeClickListener(DiscussGroupInfoActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("DiscussGroupInfoActivity.java", DiscussGroupInfoActivity$EditGroupNoticeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$6", "android.view.View", "v", "", "void"), 171);
    }

    @Override
    public void onClick(View v) {
        // A new join point is made per click, carrying this listener and the clicked view.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new EditGroupNoticeClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the aspect through the closure; the placeholder text is passed on as empty
    public static final void openEditNotice(DiscussGroupInfoActivity$EditGroupNoticeClickListener listener, View v, JoinPoint joinPoint) {
        if (!listener.activity.isBuilder) {
            return;
        }
        Intent intent = new Intent(listener.activity, EditGroupInfoActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("groupId", listener.activity.groupId);
        // The placeholder is what refreshGroupInfo shows for a null or empty notice; mapping it
        // back to empty keeps the editor input in step with the server value.
        String notice = listener.activity.noticeView.getText().toString();
        intent.putExtra("content", "暂无".equals(notice) ? "" : notice);
        listener.activity.startActivity(intent);
    }
}
