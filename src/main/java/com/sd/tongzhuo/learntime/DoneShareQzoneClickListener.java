/*
 * Handles the Qzone share button of LearnTimeDoneShareActivity. Each click is wrapped, together
 * with the listener, the view and a fresh join point, in a ShareQzoneClickClosure. That closure
 * goes to ClickAspect.aroundClick. handleClick shares the activity's state with the QQ listener:
 * it uses the same shareBitmap, captureView and shareImagePath. It differs only in the pending
 * flag it sets and the ShareUtil method it calls.
 */
package com.sd.tongzhuo.learntime;

import com.click.aspect.core.ClickAspect;
import android.text.TextUtils;
import android.view.View;

import com.sd.tongzhuo.aspect.ShareQzoneClickClosure;
import com.sd.tongzhuo.utils.ShareUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shares to Qzone. Like QQ, it needs a saved file path first. The share then continues from
 * handler message 34.
 */
public class DoneShareQzoneClickListener implements View.OnClickListener {

    /**
     * Set once by initJoinPoint in the static block and then reused for every click; it is null
     * only before class loading finishes.
     */
    public static JoinPoint.StaticPart joinPoint = null;
    private final LearnTimeDoneShareActivity activity;

    static {
        initJoinPoint();
    }

    public DoneShareQzoneClickListener(LearnTimeDoneShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Built once, when the class loads. Shared by all clicks.
     */
    public static void initJoinPoint() {
        Factory factory = new Factory("LearnTimeDoneShareActivity.java", DoneShareQzoneClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnTimeDoneShareActivity$9", "android.view.View", "v", "", "void"), 301);
    }

    @Override
    public void onClick(View v) {
        // The click is routed through the aspect object, not handled directly.
        JoinPoint joinPoint = Factory.makeJP(DoneShareQzoneClickListener.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        // The state array order (listener, view, join point) must match handleClick's parameters.
        ProceedingJoinPoint pjp = new ShareQzoneClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }

    public static final void handleClick(DoneShareQzoneClickListener wrapper, View v, JoinPoint joinPoint) {
        // A bitmap captured once is kept, so later clicks share that same image.
        if (wrapper.activity.shareBitmap == null) {
            wrapper.activity.captureShareBitmap(wrapper.activity.captureView);
        }
        // A null or empty path both count as unsaved, so the share waits for the save to finish.
        if (TextUtils.isEmpty(wrapper.activity.shareImagePath)) {
            // The flag is set before saving, so the handler opens Qzone once the path exists.
            wrapper.activity.pendingQzoneShare = true;
            wrapper.activity.saveImageWithPermission(true);
        } else {
            // A saved path is shared at once, and its outcome goes to shareCallback.
            ShareUtil.shareToQzone(wrapper.activity, wrapper.activity.shareImagePath, wrapper.activity.shareCallback);
        }
    }
}
