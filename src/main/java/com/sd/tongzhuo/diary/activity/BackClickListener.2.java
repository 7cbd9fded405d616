package com.sd.tongzhuo.diary.activity;

import android.view.View;

import c.m.a.a.AspectHolder;
import c.o.a.f.a.BackClickClosure;

import l.a.a.JoinPoint;
import l.a.b.b.JoinPointFactory;

/**
 * Back-button click listener. The click goes through the aspect's aroundClick, which decides
 * whether handleClick runs, for example to filter repeated taps.
 */
public class BackClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final PostDiaryActivity activity;

    static {
        initStaticPart();
    }

    public BackClickListener(PostDiaryActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the join point metadata once per class; the signature and line values identify the
     * woven onClick.
     */
    public static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("PostDiaryActivity.java", BackClickListener.class);
        onClickStaticPart = factory.makeStaticPart(
                "method-execution", factory.makeMethodSignature("1",
                        "onClick", "com.sd.tongzhuo.diary.activity.PostDiaryActivity$1",
                        "android.view.View", "v", "", "void"),
                172);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        AspectHolder aspect = AspectHolder.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new BackClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The real click body. It asks before leaving, the same as the system back key.
     */
    public static final void handleClick(BackClickListener listener, View v, JoinPoint thisJoinPoint) {
        listener.activity.confirmExit();
    }
}
