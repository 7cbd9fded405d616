/*
 * Finishes the reply-detail activity when its close icon is tapped. The tap goes through
 * ClickAspect's around-click advice rather than being handled directly. onClick packs the
 * listener, the view and an AspectJ join point into a CloseClosure, and closeActivity takes those
 * same three values and calls finish on the held activity.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.app.core.diary.closure.CloseClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CloseClickListener implements View.OnClickListener {

    // Join point of onClick, filled in by the static initializer
    public static JoinPoint.StaticPart onClickStaticPart = null;

    public final DiaryCommentReplyDetailActivity activity;

    public CloseClickListener(DiaryCommentReplyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect.aspectOf().aroundClick(new CloseClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void closeActivity(CloseClickListener close, View v, JoinPoint joinPoint) {
        close.activity.finish();
    }

    /**
     * Runs once at class load and builds a method-execution static part for a public void
     * onClick(View v), which every onClick call reuses.
     */
    public static void initStaticParts() {
        Factory factory = new Factory("DiaryCommentReplyDetailActivity.java", CloseClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryCommentReplyDetailActivity$9", "android.view.View", "v", "", "void"), 379);
    }

    static {
        initStaticParts();
    }
}
