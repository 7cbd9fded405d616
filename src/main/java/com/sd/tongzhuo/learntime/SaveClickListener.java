/*
 * Handles the save button by passing each click to ClickAspect.aroundClick, wrapped in a
 * SaveClosure together with a static join-point description. The static onSaveOrPostClick holds
 * the save logic: it captures the screen once, saves it when no picture path exists yet, and
 * otherwise goes straight to the diary page.
 */
package com.sd.tongzhuo.learntime;

import com.click.aspect.core.ClickAspect;
import android.text.TextUtils;
import android.view.View;

import com.sd.tongzhuo.learntime.SaveClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SaveClickListener implements View.OnClickListener {
    private final LearnDoneShareActivity activity;

    public SaveClickListener(LearnDoneShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new SaveClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Assigned in the static block below, so it is set before the first onClick.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory factory = new Factory("LearnDoneShareActivity.java", SaveClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnDoneShareActivity$3",
                        "android.view.View",
                        "v", "", "void"), 177);
    }

    /**
     * Receives the values onClick packs into the closure's argument array; only the listener's
     * activity is used.
     */
    public static final void onSaveOrPostClick(SaveClickListener listener, View view, JoinPoint joinPoint) {
        LearnDoneShareActivity activity = listener.activity;
        // The capture happens only on the first tap; later taps reuse the same bitmap even if the
        // views have changed since.
        if (activity.getShareBitmap() == null) {
            // 生成图片
            LearnDoneShareActivity.captureContentView(activity, activity.getContentView());
        }
        // picPath is set only after a successful save. A denied permission or a failed insert
        // leaves it empty, so the next tap tries again.
        if (TextUtils.isEmpty(activity.getPicPath())) {
            // 没有保存过图片，先申请权限并保存
            LearnDoneShareActivity.callCheckPermissionAndSave(activity);
        } else {
            // 已经保存过图片，直接跳转到发表日记页面
            LearnDoneShareActivity.callPostToDiary(activity);
        }
    }

}
