package com.sd.tongzhuo.widgets;

import android.view.View;

import c.m.a.a.ClickAspect;
import c.o.a.s.CommentClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Send-button handler. The real work is in onClickBody, which is reached through ClickAspect's
 * around advice.
 */
public class CommentClickListener implements View.OnClickListener {

    public final DiaryListCommentDialog dialog;

    public CommentClickListener(DiaryListCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        a_2 j = b_2.a(joinPoint, (Object) this, (Object) this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, j};
        // The click body runs through the aspect's around advice
        aspect.aroundClick(new CommentClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(CommentClickListener clickListener, View view, a_2 j) {
        // The text is passed on unchanged, with no trimming. dialog.listener must already be set.
        String comment = clickListener.dialog.input.getText().toString();
        clickListener.dialog.listener.onSubmit(comment);
    }

    public static a_2.a_3 joinPoint;

    static {  initJoinPoints();  }

    public static void initJoinPoints() {
        b_2 b = new b_2("DiaryListCommentDialog.java", CommentClickListener.class);
        joinPoint = b.a("method-execution", b.a("1", "onClick", "com.sd.tongzhuo.widgets.DiaryListCommentDialog$3", "android.view.View", "v", "", "void"), 105);
    }
}
