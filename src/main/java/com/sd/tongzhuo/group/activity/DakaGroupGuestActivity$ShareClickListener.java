package com.sd.tongzhuo.group.activity;

import android.view.View;

import c.o.a.j.a.ShareClickClosure;

import com.sd.tongzhuo.widgets.DiaryShareBottomFuncDialog;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Share-button listener. onClick wraps the click into a ShareClickClosure, and the dialog work is
 * in showShareDialog.
 */
public class DakaGroupGuestActivity$ShareClickListener implements View.OnClickListener {
    public static a_2.a_3 staticPart = null;
    public final DakaGroupGuestActivity activity;

    public static void initStaticPart() {
        b_2 factory = new b_2("DakaGroupGuestActivity.java", DakaGroupGuestActivity$ShareClickListener.class);
        // Built once when the class loads and reused for every click.
        staticPart = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.group.activity.DakaGroupGuestActivity$4", "android.view.View", "v", "", "void"), 206);
    }

    static {
        initStaticPart();
    }

    public DakaGroupGuestActivity$ShareClickListener(DakaGroupGuestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        a_2 joinPoint = b_2.a(staticPart, this, this, view);
        c.m.a.a.a_2.b().a(new ShareClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Each click creates and shows a new dialog. Its selections go to ShareCallback, which calls
     * shareGroup on the same activity.
     */
    public static final void showShareDialog(DakaGroupGuestActivity$ShareClickListener listener, View view, a_2 joinPoint) {
        DiaryShareBottomFuncDialog shareDialog = new DiaryShareBottomFuncDialog();
        shareDialog.setShareTarget(3, null, null);
        shareDialog.setHandled(true);
        shareDialog.setListener(new DakaGroupGuestActivity$ShareCallback(listener));
        shareDialog.show(listener.activity.getSupportFragmentManager(), "DiaryShareBottomFuncDialog");
    }
}
