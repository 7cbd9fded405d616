/*
 * Exports a thumbnail of the current preview on click, through ClickAspect like the other
 * listeners. exportThumbnailVariant scales the preview bitmap to 100 by 100 and copies the scaled
 * pixels into a byte array. It then calls ImageSaver.exportThumbnail with the value 2, where the
 * thumbnail export listener passes 1; otherwise the two handlers match.
 */
package com.sd.tongzhuo.learntime;

import android.graphics.Bitmap;
import android.view.View;

import core.app.closure.ThumbnailVariantExportClosure;
import core.app.util.ImageSaver;
import com.click.aspect.core.ClickAspect;

import com.sd.tongzhuo.MainApplication;

import java.nio.ByteBuffer;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

// 缩略图变体导出点击事件监听器
public class LearnStatisticsActivity$ThumbnailVariantExportClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and reused for each click's join point.
     */
    public static JoinPoint.StaticPart staticPart = null;
    public final LearnStatisticsActivity activity;

    static {
        initStaticPart();
    }

    public LearnStatisticsActivity$ThumbnailVariantExportClickListener(LearnStatisticsActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory;
        staticPart = (factory = new Factory("LearnStatisticsActivity.java", LearnStatisticsActivity$ThumbnailVariantExportClickListener.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.learntime.LearnStatisticsActivity$6", "android.view.View", "v",
                "", "void"), 283);
    }

    @Override
    public void onClick(View view) {
        // 点击逻辑交由切面包裹执行
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, view);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] args = {this, view, joinPoint};
        aspect.aroundClick(new ThumbnailVariantExportClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Requires the preview bitmap to be set; after the reset listener sets it to null, the scaling
     * call fails.
     */
    public static final void exportThumbnailVariant(LearnStatisticsActivity$ThumbnailVariantExportClickListener listener, View view, JoinPoint joinPoint) {
        // 生成 100x100 缩略图的像素数据
        Bitmap bitmap = Bitmap.createScaledBitmap(LearnStatisticsActivity.getPreviewBitmap(listener.activity), 100, 100, true);
        // The buffer is sized to exactly the scaled bitmap's byte count; at 4 bytes per pixel that
        // is 100 × 100 × 4 = 40,000 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] pixels = buffer.array();
        // The full-size preview bitmap, not the scaled copy, is passed alongside the scaled pixel
        // bytes.
        ImageSaver.exportThumbnail(MainApplication.getContext(), LearnStatisticsActivity.getPreviewBitmap(listener.activity), pixels, 2);
    }
}
