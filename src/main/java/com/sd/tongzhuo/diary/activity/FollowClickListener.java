package com.sd.tongzhuo.diary.activity;

import android.view.View;
import android.view.WindowManager;

import app.shared.core.diary.aspect.FollowClickClosure;

import com.sd.tongzhuo.widgets.CommonConfirmDialog;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Follow button listener, routed through an aspect. When following, it asks for confirmation
 * before unfollowing. When not following, it follows at once.
 */
public class FollowClickListener implements View.OnClickListener {
    public final DiaryTopicActivity activity;

    public FollowClickListener(DiaryTopicActivity activity) {
        this.activity = activity;
    }

    public static a_2.a_3 joinPoint = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        b_2 factory = new b_2("DiaryTopicActivity.java", FollowClickListener.class);
        joinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryTopicActivity$7", "android.view.View", "v", "", "void"), 247);
    }

    @Override
    public void onClick(View v) {
        // The click body runs through the aspect's around advice
        a_2 linkClosureAndJoinPoint = b_2.a(joinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, linkClosureAndJoinPoint};
        aspect.a(new FollowClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void onFollowClicked(FollowClickListener followClickListener, View v, a_2 joinPoint) {
        if (DiaryTopicActivity.isFollowing(followClickListener.activity)) {
            CommonConfirmDialog dialog = new CommonConfirmDialog(followClickListener.activity, 2131886286);
            dialog.setMessage("确定要取消关注吗？");
            dialog.setListener(new FollowCancelListener(followClickListener, dialog));
            // The width is set after show(), because the dialog window's layout is only in place
            // once it is shown. The dialog is sized to 80% of the screen width, for example 864px
            // on a 1080px display.
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (followClickListener.activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
            dialog.getWindow().setAttributes(lp);
        } else {
            DiaryTopicActivity.requestFollowChange(followClickListener.activity, true);
        }
    }

}
