package com.sd.tongzhuo.group.activity;

import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.group.closure.EditGroupNoticeClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Edit entry for the group notice, type 3. It is builder-only.
 */
public class DiscussGroupInfoActivity$EditGroupNoticeClickListener implements View.OnClickListener {
    public static a_2.a_3 clickJoinPoint = null;
    public final DiscussGroupInfoActivity activity;

    static {
        // Join point created at class load for use by onClick.
        initJoinPoint();
    }

    public DiscussGroupInfoActivity$EditGroupNoticeClickListener(DiscussGroupInfoActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        b_2 factory = new b_2("DiscussGroupInfoActivity.java", DiscussGroupInfoActivity$EditGroupNoticeClickListener.class);
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$6", "android.view.View", "v", "", "void"), 171);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // The aspect runs openEditNotice through the closure.
        aspect.a(new EditGroupNoticeClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the aspect through the closure; the placeholder text is passed on as empty
    public static final void openEditNotice(DiscussGroupInfoActivity$EditGroupNoticeClickListener listener, View v, a_2 joinPoint) {
        // Non-builders are silently ignored.
        if (!listener.activity.isBuilder) {
            return;
        }
        Intent intent = new Intent(listener.activity, EditGroupInfoActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("groupId", listener.activity.groupId);
        String notice = listener.activity.noticeView.getText().toString();
        // The same placeholder rule as the description applies: "暂无" becomes an empty string. A
        // real notice equal to "暂无" is sent as empty as well.
        intent.putExtra("content", "暂无".equals(notice) ? "" : notice);
        listener.activity.startActivity(intent);
    }
}
