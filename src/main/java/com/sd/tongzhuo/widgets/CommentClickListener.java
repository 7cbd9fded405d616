/*
 * Turns a tap on the comment dialog's send button into a submit call. onClick packs the listener,
 * the view and a JoinPoint into a CommentClickClosure and hands it to ClickAspect.aroundClick.
 * onClickBody reads the dialog's input text and passes it to the dialog's submit listener.
 */
package com.sd.tongzhuo.widgets;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.widgets.CommentClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CommentClickListener implements View.OnClickListener {

    public final DiaryListCommentDialog dialog;

    public CommentClickListener(DiaryListCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint j = Factory.makeJP(joinPoint, (Object) this, (Object) this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, j};
        // The click body runs through the aspect's around advice
        aspect.aroundClick(new CommentClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Requires the dialog's view to exist and setSubmitListener to have been called, since both
     * the input and the listener are used without null checks.
     */
    public static final void onClickBody(CommentClickListener clickListener, View view, JoinPoint j) {
        String comment = clickListener.dialog.input.getText().toString();
        clickListener.dialog.listener.onSubmit(comment);
    }

    /**
     * The static initializer sets this once at class load, so it is ready before any onClick can
     * run.
     */
    public static JoinPoint.StaticPart joinPoint;

    static {  initJoinPoints();  }

    public static void initJoinPoints() {
        Factory b = new Factory("DiaryListCommentDialog.java", CommentClickListener.class);
        joinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.widgets.DiaryListCommentDialog$3", "android.view.View", "v", "", "void"), 105);
    }
}
