package com.sd.tongzhuo.group.activity;

import android.view.View;

import com.sd.tongzhuo.group.bean.GroupInfo;
import com.sd.tongzhuo.group.closure.ShareClickClosure;
import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Click handler for the invite button. onClick does not act on its own: it hands a closure to the
 * aspect, and the aspect runs showShareDialog.
 */
public class DiscussGroupInfoActivity$ShareClickListener implements View.OnClickListener {
    public static a_2.a_3 clickJoinPoint = null;
    public final DiscussGroupInfoActivity activity;
    public final GroupInfo info;

    static {
        initJoinPoint();
    }

    public DiscussGroupInfoActivity$ShareClickListener(DiscussGroupInfoActivity activity, GroupInfo info) {
        this.activity = activity;
        this.info = info;
    }

    public static void initJoinPoint() {
        b_2 factory = new b_2("DiscussGroupInfoActivity.java", DiscussGroupInfoActivity$ShareClickListener.class);
        clickJoinPoint = factory.a("method-execution", factory.a("1", "onClick",
                "com.sd.tongzhuo.group.activity.DiscussGroupInfoActivity$11", "android.view.View", "v", "", "void"), 348);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // If the aspect never proceeds, the dialog never opens.
        aspect.a(new ShareClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    // Click body, run by the aspect through the closure
    public static final void showShareDialog(DiscussGroupInfoActivity$ShareClickListener listener, View v, a_2 joinPoint) {
        DiaryShareBottomFuncDialog dialog = new DiaryShareBottomFuncDialog();
        dialog.setShareData(3, null, null);
        dialog.setOnlyInApp(true);
        dialog.setShareListener(new DiscussGroupInfoActivity$ShareClickListener$ShareDialogCallback(listener));
        dialog.show(listener.activity.getSupportFragmentManager(), "DiaryShareBottomFuncDialog");
    }
}
