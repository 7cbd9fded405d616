/*
 * Shows the preview panel on click, through ClickAspect like the other listeners. showPreview
 * first makes the action and thumbnail views visible. It then posts a PreviewRunnable to the
 * capture view, and that runnable later builds the preview bitmap and puts it in the preview
 * image.
 */
package com.sd.tongzhuo.learntime;

import android.view.View;

import core.app.closure.ShowPreviewClosure;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 显示预览点击事件监听器
public class LearnStatisticsActivity$ShowPreviewClickListener implements View.OnClickListener {
    /**
     * Assigned once in the static initializer and read on each click to make the join point.
     */
    public static JoinPoint.StaticPart staticPart = null;
    public final LearnStatisticsActivity activity;

    static {
        initStaticPart();
    }

    public LearnStatisticsActivity$ShowPreviewClickListener(LearnStatisticsActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("LearnStatisticsActivity.java", LearnStatisticsActivity$ShowPreviewClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnStatisticsActivity$3", "android.view.View", "v",
                "", "void"), 242);
    }

    @Override
    public void onClick(View view) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new ShowPreviewClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void showPreview(LearnStatisticsActivity$ShowPreviewClickListener listener, View view, JoinPoint joinPoint) {
        // 0 is View.VISIBLE. The bitmap is built only later by the posted runnable, on the main
        // thread, so it is not yet set when showPreview returns.
        LearnStatisticsActivity.getActionsView(listener.activity).setVisibility(0);
        LearnStatisticsActivity.getThumbnailView(listener.activity).setVisibility(0);
        // 布局完成后再生成预览图
        LearnStatisticsActivity.getCaptureView(listener.activity).post(new LearnStatisticsActivity$ShowPreviewClickListener$PreviewRunnable(listener));
    }
}
