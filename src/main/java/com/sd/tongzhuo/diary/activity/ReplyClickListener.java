/*
 * Opens a reply dialog for the header comment when the reply button is tapped, with the tap passed
 * through ClickAspect's around-click advice. onClick packs the listener, the view and an AspectJ
 * join point into a ReplyClosure. showReplyDialog takes those same values, sets the dialog hint to
 * the author's name and wires a ReplySubmitListener that sends the text through the activity.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import com.sd.tongzhuo.diary.bean.DiaryReplyRows;
import com.sd.tongzhuo.widgets.DiaryListCommentDialog;

import com.click.aspect.core.ClickAspect;
import com.app.core.diary.closure.ReplyClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ReplyClickListener implements View.OnClickListener {

    // Join point of onClick, filled in by the static initializer
    public static JoinPoint.StaticPart onClickStaticPart = null;

    public final DiaryCommentReplyDetailActivity activity;
    /**
     * Rows captured when bindHeader ran; both the dialog hint and the reply target come from it.
     */
    public final DiaryReplyRows rows;

    public ReplyClickListener(DiaryCommentReplyDetailActivity activity, DiaryReplyRows rows) {
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new ReplyClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void showReplyDialog(ReplyClickListener reply, View v, JoinPoint joinPoint) {
        DiaryListCommentDialog dialog = new DiaryListCommentDialog();
        // e.g. an author named Li gets the hint "回复 Li".
        dialog.setHint("回复 " + reply.rows.getUserName());
        dialog.setSubmitListener(new ReplySubmitListener(reply, dialog));
        // The dialog is shown through the activity's support fragment manager under a fixed tag.
        dialog.show(reply.activity.getSupportFragmentManager(), "DiaryListCommentDialog");
    }

    /**
     * Runs once at class load and builds a method-execution static part for a public void
     * onClick(View v), which every onClick call reuses.
     */
    public static void initStaticParts() {
        Factory factory = new Factory("DiaryCommentReplyDetailActivity.java", ReplyClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryCommentReplyDetailActivity$10", "android.view.View", "v", "", "void"), 386);
    }

    static {
        initStaticParts();
    }
}
