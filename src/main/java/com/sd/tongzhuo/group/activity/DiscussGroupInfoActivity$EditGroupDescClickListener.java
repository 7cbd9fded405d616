package com.sd.tongzhuo.group.activity;

import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.group.closure.EditGroupDescClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Edit entry for the group description, type 2. It is builder-only, like the name.
 */
public class DiscussGroupInfoActivity$EditGroupDescClickListener implements View.OnClickListener {
    public static a_2.a_3 clickJoinPoint = null;
    public final DiscussGroupInfoActivity activity;

    static {
        // Join point created at class load for use by onClick.
        initJoinPoint();
    }

    public DiscussGroupInfoActivity$EditGroupDescClickListener(DiscussGroupInfoActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        b_2 factory = new b_2("DiscussGroupInfoActivity.java", DiscussGroupInfoActivity$EditGroupDescClickListener.class);
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$5", "android.view.View", "v", "", "void"), 156);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // The aspect runs openEditDesc through the closure.
        aspect.a(new EditGroupDescClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the aspect through the closure; the placeholder text is passed on as empty
    public static final void openEditDesc(DiscussGroupInfoActivity$EditGroupDescClickListener listener, View v, a_2 joinPoint) {
        // Non-builders are silently ignored.
        if (!listener.activity.isBuilder) {
            return;
        }
        Intent intent = new Intent(listener.activity, EditGroupInfoActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("groupId", listener.activity.groupId);
        String desc = listener.activity.descView.getText().toString();
        // "暂无" is the placeholder set in refreshGroupInfo. The editor gets an empty string
        // instead, so the placeholder is never saved as a real description. A real description
        // equal to "暂无" is sent as empty too.
        intent.putExtra("content", "暂无".equals(desc) ? "" : desc);
        listener.activity.startActivity(intent);
    }
}
