package com.sd.tongzhuo.diary.activity;

import android.view.View;

import c.m.a.a.AspectHolder;
import c.o.a.f.a.SubmitClickClosure;

import l.a.a.JoinPoint;
import l.a.b.b.JoinPointFactory;

/**
 * Submit-button click listener. Clicks are passed through the aspect, which decides whether
 * handleClick runs.
 */
public class SubmitClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final PostDiaryActivity activity;

    static {
        initStaticPart();
    }

    public SubmitClickListener(PostDiaryActivity activity) {
        this.activity = activity;
    }

    /**
     * Static join point description created once when the class loads and reused for every click.
     */
    public static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("PostDiaryActivity.java", SubmitClickListener.class);
        onClickStaticPart = factory.makeStaticPart(
                "method-execution", factory.makeMethodSignature("1",
                        "onClick", "com.sd.tongzhuo.diary.activity.PostDiaryActivity$2",
                        "android.view.View", "v", "", "void"),
                183);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        AspectHolder aspect = AspectHolder.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new SubmitClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Forwards post only text with forwardId. Normal diaries go through compression and upload
     * before the diary is submitted.
     */
    public static final void handleClick(SubmitClickListener listener, View v, JoinPoint thisJoinPoint) {
        if (listener.activity.isForward) {
            listener.activity.publishText();
        } else {
            listener.activity.uploadAndPublish();
        }
    }
}
