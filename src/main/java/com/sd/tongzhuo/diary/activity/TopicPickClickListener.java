package com.sd.tongzhuo.diary.activity;

import android.content.Intent;
import android.view.View;

import c.m.a.a.AspectHolder;
import c.o.a.f.a.TopicPickClickClosure;

import l.a.a.JoinPoint;
import l.a.b.b.JoinPointFactory;

/**
 * Click listener on the topic text view. It opens the topic picker through the aspect's
 * aroundClick wrapper.
 */
public class TopicPickClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final PostDiaryActivity activity;

    static {
        initStaticPart();
    }

    public TopicPickClickListener(PostDiaryActivity activity) {
        this.activity = activity;
    }

    /**
     * Static join point description created once when the class loads; the same pattern is used by
     * the other listeners.
     */
    public static void initStaticPart() {
        JoinPointFactory factory = new JoinPointFactory("PostDiaryActivity.java", TopicPickClickListener.class);
        onClickStaticPart = factory.makeStaticPart(
                "method-execution", factory.makeMethodSignature("1",
                        "onClick", "com.sd.tongzhuo.diary.activity.PostDiaryActivity$5",
                        "android.view.View", "v", "", "void"),
                233);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        AspectHolder aspect = AspectHolder.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new TopicPickClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Request code 18 must match the check in PostDiaryActivity.onActivityResult, or the picked
     * topic is ignored.
     */
    public static final void handleClick(TopicPickClickListener listener, View v, JoinPoint thisJoinPoint) {
        Intent topicPickIntent = new Intent(listener.activity, ChooseDiaryTopicActivity.class);
        listener.activity.startActivityForResult(topicPickIntent, 18);
    }
}
