package com.sd.tongzhuo.group.activity;

import android.view.View;

import com.sd.tongzhuo.group.closure.ToggleGroupClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Handler for the quit button. One button serves two actions, and isBuilder decides which.
 */
public class DiscussGroupInfoActivity$ToggleGroupClickListener implements View.OnClickListener {
    public static a_2.a_3 clickJoinPoint = null;
    public final DiscussGroupInfoActivity activity;

    static {
        // Builds the join point once at class load so onClick never sees it null.
        initJoinPoint();
    }

    public DiscussGroupInfoActivity$ToggleGroupClickListener(DiscussGroupInfoActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        b_2 factory = new b_2("DiscussGroupInfoActivity.java", DiscussGroupInfoActivity$ToggleGroupClickListener.class);
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$3", "android.view.View", "v", "", "void"), 131);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // Dispatches through the aspect. No confirmation is asked before dissolving or quitting.
        aspect.a(new ToggleGroupClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the aspect through the closure: the builder dissolves the group, others leave it
    public static final void handleToggleGroup(DiscussGroupInfoActivity$ToggleGroupClickListener listener, View v, a_2 joinPoint) {
        if (listener.activity.isBuilder) {
            listener.activity.dissolveGroup();
        } else {
            listener.activity.quitGroup();
        }
    }
}
