/*
 * Click handler for the submit button. onClick wraps the listener, the view and an AspectJ join
 * point into a SubmitClickClosure and passes it to ClickAspect.aroundClick. handleClick holds the
 * real action: it picks the publish path from the activity's forward flag.
 */
package com.sd.tongzhuo.diary.activity;

import android.view.View;

import com.click.aspect.core.ClickAspect;
import com.sd.tongzhuo.diary.activity.SubmitClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SubmitClickListener implements View.OnClickListener {
    /**
     * Created once by the static initializer and reused by every onClick to build that click's
     * join point.
     */
    public static JoinPoint.StaticPart onClickStaticPart = null;
    public final PostDiaryActivity activity;

    static {
        initStaticPart();
    }

    public SubmitClickListener(PostDiaryActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("PostDiaryActivity.java", SubmitClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                        "onClick", "com.sd.tongzhuo.diary.activity.PostDiaryActivity$2",
                        "android.view.View", "v", "", "void"),
                183);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, v, joinPoint};
        aspect.aroundClick(new SubmitClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleClick(SubmitClickListener listener, View v, JoinPoint thisJoinPoint) {
        // isForward is set once in initViews7 from the intent. Forwarded entries post text only,
        // and normal entries go through compression, upload and submit.
        if (listener.activity.isForward) {
            listener.activity.publishText();
        } else {
            listener.activity.uploadAndPublish();
        }
    }
}
