/*
 * Handles the back button of the post-diary screen by asking the activity to confirm leaving, but
 * only after ClickAspect allows the click. onClick builds a join point from the static part made
 * at class load and passes {this, v, joinPoint} in a BackClickClosure to aroundClick, which
 * decides whether handleClick runs.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.diary.activity.BackClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Back-button click listener. The click goes through the aspect's aroundClick, which decides
 * whether handleClick runs, for example to filter repeated taps.
 */
public class PostDiaryBackClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final PostDiaryActivity activity;

    static {
        // Runs after the null initializer above, so onClickStaticPart holds the built part by the
        // first click.
        initStaticPart();
    }

    public PostDiaryBackClickListener(PostDiaryActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the join point metadata once per class; the signature and line values identify the
     * woven onClick.
     */
    public static void initStaticPart() {
        Factory factory = new Factory("PostDiaryActivity.java", PostDiaryBackClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                        "onClick", "com.sd.tongzhuo.diary.activity.PostDiaryActivity$1",
                        "android.view.View", "v", "", "void"),
                172);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // Order must stay listener, view, join point, matching handleClick's parameters.
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new BackClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * The real click body. It asks before leaving, the same as the system back key.
     */
    public static final void handleClick(PostDiaryBackClickListener listener, View v, JoinPoint thisJoinPoint) {
        listener.activity.confirmExit();
    }
}
