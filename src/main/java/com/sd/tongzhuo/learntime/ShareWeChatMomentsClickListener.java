/*
 * Sends the share image to WeChat when the moments button is clicked. onClick wraps the listener,
 * the view and a fresh join point in a closure for ClickAspect.aroundClick. handleClick draws
 * captureView into shareBitmap the first time, builds a small JPEG thumbnail, and passes both to
 * WeChatShareUtil.shareImage. It differs from ShareWeChatSessionClickListener only in the last
 * argument, which is 2 here.
 */
package com.sd.tongzhuo.learntime;

import com.click.aspect.core.ClickAspect;
import android.graphics.Bitmap;
import android.view.View;

import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.aspect.ShareWeChatMomentsClickClosure;
import com.sd.tongzhuo.utils.WeChatShareUtil;

import java.io.ByteArrayOutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ShareWeChatMomentsClickListener implements View.OnClickListener {

    /**
     * Static part built once by the static initializer and reused for every click.
     */
    public static JoinPoint.StaticPart joinPoint = null;
    private final LearnTimeDoneShareActivity activity;

    static {
        initJoinPoint();
    }

    public ShareWeChatMomentsClickListener(LearnTimeDoneShareActivity activity) {
        this.activity = activity;
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("LearnTimeDoneShareActivity.java", ShareWeChatMomentsClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnTimeDoneShareActivity$7", "android.view.View", "v", "", "void"), 270);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(ShareWeChatMomentsClickListener.joinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        ProceedingJoinPoint pjp = new ShareWeChatMomentsClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648);
        aspect.aroundClick(pjp);
    }

    public static final void handleClick(ShareWeChatMomentsClickListener wrapper, View v, JoinPoint joinPoint) {
        // Drawn on first use and kept on the activity, so saving or another share reuses the same
        // bitmap.
        if (wrapper.activity.shareBitmap == null) {
            wrapper.activity.captureShareBitmap(wrapper.activity.captureView);
        }
        // The thumbnail is 100x100, encoded as a JPEG into a byte array.
        Bitmap thumbBitmap = Bitmap.createScaledBitmap(wrapper.activity.shareBitmap, 100, 100, true);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // createScaledBitmap stretches the image to a square without keeping its aspect ratio, and
        // 100 is the highest JPEG quality.
        thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffer);
        byte[] thumbData = buffer.toByteArray();
        // Unlike saving, this path checks no storage permission; the bitmap and the thumbnail
        // bytes go straight to the share call.
        WeChatShareUtil.shareImage(MainApplication.getContext(), wrapper.activity.shareBitmap, thumbData, 2);
    }
}
