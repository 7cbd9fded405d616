package com.sd.tongzhuo.group.activity;

import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.group.closure.MemberListClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Opens the member list for this group. As with the other listeners, the aspect runs
 * openMemberList through the closure.
 */
public class DiscussGroupInfoActivity$MemberListClickListener implements View.OnClickListener {
    public static a_2.a_3 clickJoinPoint = null;
    public final DiscussGroupInfoActivity activity;

    static {
        initJoinPoint();
    }

    public DiscussGroupInfoActivity$MemberListClickListener(DiscussGroupInfoActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        b_2 factory = new b_2("DiscussGroupInfoActivity.java", DiscussGroupInfoActivity$MemberListClickListener.class);
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$2", "android.view.View", "v", "", "void"), 122);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // The real click body is openMemberList. It runs only when the aspect proceeds.
        aspect.a(new MemberListClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the aspect through the closure
    public static final void openMemberList(DiscussGroupInfoActivity$MemberListClickListener listener, View v, a_2 joinPoint) {
        Intent intent = new Intent(listener.activity, GroupMemberActivity.class);
        // Passes only the id. If the group info has not loaded yet, groupId still comes straight
        // from the intent.
        intent.putExtra("groupId", listener.activity.groupId);
        listener.activity.startActivity(intent);
    }
}
