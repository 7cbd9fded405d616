/*
 * Back-button click handler for the topic page. Each click is wrapped with its join point in a
 * BackClickClosure and passed to ClickAspect's around advice. finishActivity closes the owning
 * activity.
 */
package com.sd.tongzhuo.diary.activity;

import com.click.aspect.core.ClickAspect;
import android.view.View;

import app.shared.core.diary.aspect.BackClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BackClickListener implements View.OnClickListener {
    public final DiaryTopicActivity activity;

    public BackClickListener(DiaryTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once by the static initializer below. Each click combines it with this listener and
     * the clicked view.
     */
    public static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("DiaryTopicActivity.java", BackClickListener.class);
        // The signature describes a public void onClick method taking one View parameter named v.
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.diary.activity.DiaryTopicActivity$6", "android.view.View", "v", "", "void"), 238);
    }

    @Override
    public void onClick(View v) {
        // The click body runs through the aspect's around advice
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The order here (listener, view, join point) matches the parameter order of
        // finishActivity.
        Object[] args = {this, v, linkClosureAndJoinPoint};
        aspect.aroundClick(new BackClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void finishActivity(BackClickListener backClickListener, View v, JoinPoint joinPoint) {
        backClickListener.activity.finish();
    }
}
