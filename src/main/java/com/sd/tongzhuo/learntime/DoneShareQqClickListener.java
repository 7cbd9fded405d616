/*
 * Handles the QQ share button of LearnTimeDoneShareActivity. onClick does not do the work itself:
 * it wraps the listener, the view and a new join point in a ShareQqClickClosure and hands that to
 * ClickAspect.aroundClick. handleClick takes those same three values and works only on the
 * activity's share fields. It captures shareBitmap from captureView when missing, then either
 * shares the stored image path or sets pendingQqShare and starts a save.
 */
package com.sd.tongzhuo.learntime;

import com.click.aspect.core.ClickAspect;
import android.text.TextUtils;
import android.view.View;

import com.sd.tongzhuo.aspect.ShareQqClickClosure;
import com.sd.tongzhuo.utils.ShareUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shares to QQ. QQ takes a file path, so the image must be saved first. The share then continues
 * from handler message 34.
 */
public class DoneShareQqClickListener implements View.OnClickListener {

    /**
     * Filled once by initJoinPoint from the static block, so it is set before any click builds a
     * join point from it.
     */
    public static JoinPoint.StaticPart joinPoint = null;
    private final LearnTimeDoneShareActivity activity;

    static {
        initJoinPoint();
    }

    public DoneShareQqClickListener(LearnTimeDoneShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once, when the class loads. Shared by all clicks.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("LearnTimeDoneShareActivity.java", DoneShareQqClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnTimeDoneShareActivity$8", "android.view.View", "v", "", "void"), 285);
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the aspect object, not handled directly.
        JoinPoint joinPoint = Factory.makeJP(DoneShareQqClickListener.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The state array order (listener, view, join point) matches handleClick's parameters.
        ProceedingJoinPoint pjp = new ShareQqClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }

    public static final void handleClick(DoneShareQqClickListener wrapper, View v, JoinPoint joinPoint) {
        // Capture only when no bitmap is held yet, so repeated clicks reuse the first capture.
        if (wrapper.activity.shareBitmap == null) {
            wrapper.activity.captureShareBitmap(wrapper.activity.captureView);
        }
        // TextUtils.isEmpty treats null and "" alike, so both mean no saved file exists yet.
        if (TextUtils.isEmpty(wrapper.activity.shareImagePath)) {
            // The flag is set before saving, so the handler opens QQ when the save finishes.
            wrapper.activity.pendingQqShare = true;
            wrapper.activity.saveImageWithPermission(true);
        } else {
            // With a saved path the share starts at once, and its outcome goes to the activity's
            // shareCallback.
            ShareUtil.shareToQQ(wrapper.activity, wrapper.activity.shareImagePath, wrapper.activity.shareCallback);
        }
    }
}
