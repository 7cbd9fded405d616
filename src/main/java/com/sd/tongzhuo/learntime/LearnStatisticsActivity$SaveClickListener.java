/*
 * Saves the statistics image on click, via ClickAspect like the other listeners. handleSave saves
 * only when the activity has no preview path yet, and then marks a save as pending. When a path
 * already exists it shows a Toast instead of saving twice.
 */
package com.sd.tongzhuo.learntime;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import core.app.closure.SaveClosure;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.MainApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 保存点击事件监听器
public class LearnStatisticsActivity$SaveClickListener implements View.OnClickListener {
    /**
     * Created once by the static initializer; onClick combines it with this listener and the view
     * into a new join point on each click.
     */
    public static JoinPoint.StaticPart staticPart = null;
    public final LearnStatisticsActivity activity;

    static {
        initStaticPart();
    }

    public LearnStatisticsActivity$SaveClickListener(LearnStatisticsActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("LearnStatisticsActivity.java", LearnStatisticsActivity$SaveClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnStatisticsActivity$4", "android.view.View", "v",
                "", "void"), 259);
    }

    @Override
    public void onClick(View view) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new SaveClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleSave(LearnStatisticsActivity$SaveClickListener listener, View view, JoinPoint joinPoint) {
        // TextUtils.isEmpty is true for both null and an empty string, so a path cleared by the
        // reset listener counts as unsaved.
        if (TextUtils.isEmpty(LearnStatisticsActivity.getPreviewPath(listener.activity))) {
            LearnStatisticsActivity.saveImage(listener.activity);
            // Here the flag is set after saveImage has been called.
            LearnStatisticsActivity.setPendingSave(listener.activity, true);
        } else {
            // Uses the application context and duration 1, which is Toast.LENGTH_LONG.
            Toast.makeText(MainApplication.getContext(), "\u60a8\u5df2\u7ecf\u4fdd\u5b58\u8fc7\u4e86\uff01", 1).show();
        }
    }
}
