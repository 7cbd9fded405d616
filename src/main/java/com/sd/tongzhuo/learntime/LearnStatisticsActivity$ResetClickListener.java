/*
 * Clears the generated preview on click, through the same ClickAspect wrapper as the other
 * listeners. resetViews frees the preview bitmap, forgets the saved file path and hides the
 * thumbnail and action views, undoing what the show-preview listener makes visible.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

import core.app.closure.ResetClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 重置点击事件监听器
public class LearnStatisticsActivity$ResetClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart staticPart = null;
    public final LearnStatisticsActivity activity;

    static {
        initStaticPart();
    }

    public LearnStatisticsActivity$ResetClickListener(LearnStatisticsActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("LearnStatisticsActivity.java", LearnStatisticsActivity$ResetClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnStatisticsActivity$10", "android.view.View", "v",
                "", "void"), 329);
    }

    @Override
    public void onClick(View view) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new ResetClosure(args).linkClosureAndJoinPoint(69648));
    }

    // 关闭预览
    public static final void resetViews(LearnStatisticsActivity$ResetClickListener listener, View view, JoinPoint joinPoint) {
        // Needs a preview bitmap, because with none this call throws. After recycle the pixels are
        // freed, so the reference is dropped and the image view is cleared too.
        LearnStatisticsActivity.getPreviewBitmap(listener.activity).recycle();
        LearnStatisticsActivity.setPreviewBitmap(listener.activity, null);
        // A null path makes the save, export and submit listeners treat the image as unsaved and
        // save it again.
        LearnStatisticsActivity.setPreviewPath(listener.activity, null);
        LearnStatisticsActivity.getPreviewImage(listener.activity).setImageBitmap(null);
        // 8 is View.GONE, so these views take no layout space until shown again.
        LearnStatisticsActivity.getThumbnailView(listener.activity).setVisibility(8);
        LearnStatisticsActivity.getActionsView(listener.activity).setVisibility(8);
    }
}
