package com.sd.tongzhuo.widgets;

import android.view.View;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Confirm handler for CommonNoticeDialog.
 */
public class CommonNoticeDialog$ConfirmClickListener implements View.OnClickListener {
    public static a_2.a_3 clickJoinPoint = null;
    public final CommonNoticeDialog dialog;

    static {
        // The static join point is created once, when the class is first loaded.
        initJoinPoint();
    }

    public CommonNoticeDialog$ConfirmClickListener(CommonNoticeDialog dialog) {
        this.dialog = dialog;
    }

    public static void initJoinPoint() {
        b_2 factory = new b_2("CommonNoticeDialog.java", CommonNoticeDialog$ConfirmClickListener.class);
        clickJoinPoint = factory.a("method-execution",
                factory.a("1", "onClick", "com.sd.tongzhuo.widgets.CommonNoticeDialog$1", "android.view.View", "v", "",
                        "void"), 70);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, joinPoint};
        // The aspect decides whether handleClick runs for this click.
        aspect.a(new NoticeConfirmClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Dismisses before calling onConfirm, so the callback runs with the dialog already closing.
     */
    public static final void handleClick(CommonNoticeDialog$ConfirmClickListener clickListener, View v, a_2 joinPoint) {
        clickListener.dialog.dismiss();
        if (clickListener.dialog.confirmListener != null) {
            clickListener.dialog.confirmListener.onConfirm();
        }
    }
}
