/*
 * Renders the capture view into a bitmap and stores it as the activity's preview bitmap. It then
 * shows that bitmap in the preview image view and animates the view down to 80% scale. It reaches
 * the activity through the listener that posted it.
 */
package com.sd.tongzhuo.learntime;

// 生成并显示预览图
public class LearnStatisticsActivity$ShowPreviewClickListener$PreviewRunnable implements Runnable {
    public final LearnStatisticsActivity$ShowPreviewClickListener listener;

    public LearnStatisticsActivity$ShowPreviewClickListener$PreviewRunnable(LearnStatisticsActivity$ShowPreviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LearnStatisticsActivity activity = listener.activity;
        LearnStatisticsActivity.setPreviewBitmap(activity, activity.createBitmapFromView(LearnStatisticsActivity.getCaptureView(activity)));
        LearnStatisticsActivity.getPreviewImage(listener.activity).setImageBitmap(LearnStatisticsActivity.getPreviewBitmap(listener.activity));
        LearnStatisticsActivity.getPreviewImage(listener.activity).animate().scaleX(0.8F).scaleY(0.8F).start();
    }
}
