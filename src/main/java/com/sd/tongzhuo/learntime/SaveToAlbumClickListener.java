/*
 * Saves the share image to the gallery when the album button is clicked. onClick hands a closure
 * of the listener, the view and a fresh join point to ClickAspect.aroundClick. handleClick draws
 * captureView into shareBitmap if needed, refuses a second save once shareImagePath is set, and
 * otherwise starts the permission-checked save with the album toast marked as pending.
 */
package com.sd.tongzhuo.learntime;

import com.click.aspect.core.ClickAspect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.aspect.SaveToAlbumClickClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SaveToAlbumClickListener implements View.OnClickListener {

    public static JoinPoint.StaticPart joinPoint = null;
    private final LearnTimeDoneShareActivity activity;

    static {
        initJoinPoint();
    }

    public SaveToAlbumClickListener(LearnTimeDoneShareActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("LearnTimeDoneShareActivity.java", SaveToAlbumClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnTimeDoneShareActivity$5", "android.view.View", "v", "", "void"), 240);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(SaveToAlbumClickListener.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new SaveToAlbumClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }

    public static final void handleClick(SaveToAlbumClickListener wrapper, View v, JoinPoint joinPoint) {
        // Drawn only once and then kept, so later saves and shares use the same image.
        if (wrapper.activity.shareBitmap == null) {
            wrapper.activity.captureShareBitmap(wrapper.activity.captureView);
        }
        // shareImagePath is set only after a successful insert, so a failed save can be tried
        // again.
        if (!TextUtils.isEmpty(wrapper.activity.shareImagePath)) {
            Toast.makeText(MainApplication.getContext(), "您已经保存过了！", Toast.LENGTH_LONG).show();
        } else {
            wrapper.activity.saveImageWithPermission(true);
            // The flag is set after the save starts, but message 34 is handled on the main thread
            // after this handler returns, so the flag is already set when the message arrives.
            wrapper.activity.pendingAlbumSave = true;
        }
    }
}
