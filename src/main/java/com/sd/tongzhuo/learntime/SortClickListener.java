/*
 * Click handler for the next button on the completion screen, routed through an AspectJ click
 * aspect in the same way as the daka screen's listener. onClick builds a join point from the
 * static part and hands a closure holding the listener, the view and that join point to the
 * aspect's aroundClick. onSortClicked acts only once the activity holds a positive minute count.
 * It then records an analytics event and opens LearnSortActivity, passing on the flag and the
 * minutes.
 */
package com.sd.tongzhuo.learntime;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import com.click.aspect.core.ClickAspect;
import com.app.core.learn.SortClickClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SortClickListener implements View.OnClickListener {
    /**
     * Prepared once by the static initializer and shared by every instance when building join
     * points.
     */
    public static JoinPoint.StaticPart staticPart = null;
    public final LearnDoneActivity activity;

    public SortClickListener(LearnDoneActivity activity) {
        this.activity = activity;
    }

    public static final void onSortClicked(SortClickListener sortClickListener, View view, JoinPoint joinPoint) {
        // Taps before the study data arrives, or after a result of 0 minutes, are ignored because
        // studyMinutes is still 0.
        if (LearnDoneActivity.getStudyMinutes(sortClickListener.activity) > 0) {
            MobclickAgent.onEvent(sortClickListener.activity, "TAB_STUDY_FIN1");
            Intent sortIntent = new Intent(sortClickListener.activity, LearnSortActivity.class);
            sortIntent.putExtra("isFromTime", LearnDoneActivity.isFromTime(sortClickListener.activity));
            // The minutes come from the server response held by the activity, not from the
            // completion screen's own intent.
            sortIntent.putExtra("learnMin", LearnDoneActivity.getStudyMinutes(sortClickListener.activity));
            // Scene transitions need API 21 or later. There the summary text and next button are
            // paired with the target's transition names, while older versions open the screen
            // without a shared-element animation.
            if (Build.VERSION.SDK_INT >= 21) {
                ContextCompat.startActivity(sortClickListener.activity, sortIntent, ActivityOptionsCompat.makeSceneTransitionAnimation(sortClickListener.activity, new Pair<View, String>(LearnDoneActivity.getSummaryText(sortClickListener.activity), "sort:learn:text"), new Pair<View, String>(LearnDoneActivity.getNextButton(sortClickListener.activity), "sort:btn:next")).toBundle());
            } else {
                sortClickListener.activity.startActivity(sortIntent);
            }
        }
    }

    static {
        initStaticPart();
    }

    // The click is handed to the AOP aspect, which runs onSortClicked through the closure.
    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = new Object[]{this, view, joinPoint};
        aspect.aroundClick(new SortClickClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static void initStaticPart() {
        Factory factory = new Factory("LearnDoneActivity.java", SortClickListener.class);
        // This signature describes the click method the join point reports to the aspect.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnDoneActivity$1", "android.view.View", "v", "", "void"), 85);
    }
}
