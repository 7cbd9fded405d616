package com.sd.tongzhuo.group.activity;

import android.content.Intent;
import android.view.View;

import com.sd.tongzhuo.group.closure.EditNickNameClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Edit entry for the user's own nickname in the group, type 4. It is open to every member.
 */
public class DiscussGroupInfoActivity$EditNickNameClickListener implements View.OnClickListener {
    public static a_2.a_3 clickJoinPoint = null;
    public final DiscussGroupInfoActivity activity;

    static {
        // Join point created at class load for use by onClick.
        initJoinPoint();
    }

    public DiscussGroupInfoActivity$EditNickNameClickListener(DiscussGroupInfoActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        b_2 factory = new b_2("DiscussGroupInfoActivity.java", DiscussGroupInfoActivity$EditNickNameClickListener.class);
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$7", "android.view.View", "v", "", "void"), 187);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // The aspect runs openEditNickName through the closure.
        aspect.a(new EditNickNameClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the aspect through the closure
    public static final void openEditNickName(DiscussGroupInfoActivity$EditNickNameClickListener listener, View v, a_2 joinPoint) {
        // There is no isBuilder check here, unlike the other three edit listeners, because any
        // member may set their own nickname.
        Intent intent = new Intent(listener.activity, EditGroupInfoActivity.class);
        intent.putExtra("type", 4);
        intent.putExtra("groupId", listener.activity.groupId);
        intent.putExtra("content", listener.activity.nickNameView.getText().toString());
        listener.activity.startActivity(intent);
    }
}
