/*
 * Click handler for the topic label. onClick packs the listener, the view and an AspectJ join
 * point into a TopicPickClickClosure and passes it to ClickAspect.aroundClick. handleClick holds
 * the real action: it opens ChooseDiaryTopicActivity for a result.
 */
package com.sd.tongzhuo.diary.activity;

import android.content.Intent;
import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.diary.activity.TopicPickClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TopicPickClickListener implements View.OnClickListener {
    /**
     * Created in the static initializer so it exists before any onClick builds a join point from
     * it.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final PostDiaryActivity activity;

    static {
        initStaticPart();
    }

    public TopicPickClickListener(PostDiaryActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("PostDiaryActivity.java", TopicPickClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                        "onClick", "com.sd.tongzhuo.diary.activity.PostDiaryActivity$5",
                        "android.view.View", "v", "", "void"),
                233);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new TopicPickClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Only the activity field of the listener is used. The view and join point parameters match
     * the args array packed in onClick.
     */
    public static final void handleClick(TopicPickClickListener listener, View v, JoinPoint thisJoinPoint) {
        Intent topicPickIntent = new Intent(listener.activity, ChooseDiaryTopicActivity.class);
        // Request code 18 is the one PostDiaryActivity.onActivityResult checks to read the topic
        // name and id back.
        listener.activity.startActivityForResult(topicPickIntent, 18);
    }
}
