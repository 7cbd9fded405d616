package com.sd.tongzhuo.diary.activity;

import android.view.View;

import app.shared.core.diary.aspect.BackClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Back button listener. The click is routed through an aspect, which then calls finishActivity.
 */
public class BackClickListener implements View.OnClickListener {
    public final DiaryTopicActivity activity;

    public BackClickListener(DiaryTopicActivity activity) {
        this.activity = activity;
    }

    public static a_2.a_3 joinPoint = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        b_2 factory = new b_2("DiaryTopicActivity.java", BackClickListener.class);
        // The join point describes onClick as a method execution, so the aspect can intercept it
        // before the body runs.
        joinPoint = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryTopicActivity$6", "android.view.View", "v", "", "void"), 238);
    }

    @Override
    public void onClick(View v) {
        // The click body runs through the aspect's around advice
        a_2 linkClosureAndJoinPoint = b_2.a(joinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] args = {this, v, linkClosureAndJoinPoint};
        aspect.a(new BackClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The real click body, called by the aspect closure with the listener, view and join point.
     */
    public static final void finishActivity(BackClickListener backClickListener, View v, a_2 joinPoint) {
        backClickListener.activity.finish();
    }
}
