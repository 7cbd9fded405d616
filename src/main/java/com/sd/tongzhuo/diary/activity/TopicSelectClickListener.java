/*
 * Click handler for the topicPick view. It uses the same closure and ClickAspect path as the topic
 * label's handler, with a TopicSelectClickClosure. handleClick opens ChooseDiaryTopicActivity for
 * a result, so both topic controls lead to the same picker.
 */
package com.sd.tongzhuo.diary.activity;

import android.content.Intent;
import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.diary.activity.TopicSelectClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TopicSelectClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and reused by every onClick to make a new join point
     * for that click.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final PostDiaryActivity activity;

    static {
        initStaticPart();
    }

    public TopicSelectClickListener(PostDiaryActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("PostDiaryActivity.java", TopicSelectClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                        "onClick", "com.sd.tongzhuo.diary.activity.PostDiaryActivity$8",
                        "android.view.View", "v", "", "void"),
                320);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new TopicSelectClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Same action as TopicPickClickListener.handleClick. Both must use request code 18 for the
     * result to set the topic in PostDiaryActivity.
     */
    public static final void handleClick(TopicSelectClickListener listener, View v, JoinPoint thisJoinPoint) {
        Intent topicPickIntent = new Intent(listener.activity, ChooseDiaryTopicActivity.class);
        listener.activity.startActivityForResult(topicPickIntent, 18);
    }
}
