/*
 * Routes the post-to-diary click through ClickAspect, as a PostDiaryClickClosure holding the
 * listener, view and a join point made from the static part. handleClick makes sure a poster
 * bitmap exists, then either saves the image or posts directly, depending on whether an album path
 * is already stored on the activity. It shares posterBitmap, captureView and albumImagePath with
 * the activity.
 */
package com.sd.tongzhuo.learntime;

import com.click.aspect.core.ClickAspect;
import android.text.TextUtils;
import android.view.View;

import com.sd.tongzhuo.aspect.PostDiaryClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Posts the poster to a diary. The first time it saves the poster, and message 33 then continues
 * to postToDiary. Later clicks reuse the saved album path.
 */
public class DoneSharePostDiaryClickListener implements View.OnClickListener {

    /**
     * This null is assigned before the static block below, which then sets the real value;
     * reordering them would leave the field null.
     */
    public static JoinPoint.StaticPart joinPoint = null;
    private final LearnTimeDoneShareActivity activity;

    static {
        initJoinPoint();
    }

    public DoneSharePostDiaryClickListener(LearnTimeDoneShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once, when the class loads. Shared by all clicks.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("LearnTimeDoneShareActivity.java", DoneSharePostDiaryClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnTimeDoneShareActivity$3", "android.view.View", "v", "", "void"), 210);
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the aspect object, not handled directly.
        JoinPoint joinPoint = Factory.makeJP(DoneSharePostDiaryClickListener.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new PostDiaryClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }

    public static final void handleClick(DoneSharePostDiaryClickListener wrapper, View v, JoinPoint joinPoint) {
        // Gives posterBitmap a value even on the branch that skips recapture.
        if (wrapper.activity.posterBitmap == null) {
            wrapper.activity.capturePosterBitmap(wrapper.activity.captureView);
        }
        // With no saved path, the poster is captured again so the saved image matches the current
        // screen. Once a path exists, the existing image is reused.
        if (TextUtils.isEmpty(wrapper.activity.albumImagePath)) {
            wrapper.activity.capturePosterBitmap(wrapper.activity.captureView);
            wrapper.activity.saveImageWithPermission(false);
        } else {
            // Reached when albumImagePath is neither null nor empty, since TextUtils.isEmpty
            // treats both alike. A later click therefore posts without capturing or saving again.
            wrapper.activity.postToDiary();
        }
    }
}
