/*
 * Exports the statistics image on click, going through the same ClickAspect wrapper as the other
 * listeners. handleExport needs a saved image file. Without a preview path it marks an export as
 * pending and starts saving. With a path it hands the path and the activity's share data to
 * ShareUtil.exportImage.
 */
package com.sd.tongzhuo.learntime;

import android.text.TextUtils;
import android.view.View;

import core.app.closure.ExportClosure;
import com.sd.tongzhuo.utils.ShareUtil;
import com.click.aspect.core.ClickAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 导出点击事件监听器
public class LearnStatisticsActivity$ExportClickListener implements View.OnClickListener {
    /**
     * Set once in the static initializer and read by every click to build a fresh join point.
     */
    public static JoinPoint.StaticPart staticPart = null;
    public final LearnStatisticsActivity activity;

    static {
        initStaticPart();
    }

    public LearnStatisticsActivity$ExportClickListener(LearnStatisticsActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("LearnStatisticsActivity.java", LearnStatisticsActivity$ExportClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnStatisticsActivity$8", "android.view.View", "v",
                "", "void"), 308);
    }

    @Override
    public void onClick(View view) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new ExportClosure(args).linkClosureAndJoinPoint(69648));
    }

    public static final void handleExport(LearnStatisticsActivity$ExportClickListener listener, View view, JoinPoint joinPoint) {
        // 尚未保存图片时先保存，保存后再导出
        if (TextUtils.isEmpty(LearnStatisticsActivity.getPreviewPath(listener.activity))) {
            // The pending flag is set before saveImage is called, so it is already true while
            // saving runs.
            LearnStatisticsActivity.setPendingExport(listener.activity, true);
            LearnStatisticsActivity.saveImage(listener.activity);
        } else {
            LearnStatisticsActivity activity = listener.activity;
            // TextUtils.isEmpty treats both null and an empty string as unsaved, so this branch
            // runs only for a non-empty path.
            ShareUtil.exportImage(activity, LearnStatisticsActivity.getPreviewPath(activity), LearnStatisticsActivity.getShareData(listener.activity));
        }
    }
}
