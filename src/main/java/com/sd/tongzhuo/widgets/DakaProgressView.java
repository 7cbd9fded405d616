/*
 * Draws a horizontal filled bar whose width in pixels is the progress value, and can animate that
 * width growing from zero. The ObjectAnimator targets the "progress" property, so each frame calls
 * setProgress, which redraws. Set the target width with setProgress before calling startAnimation.
 */
package com.sd.tongzhuo.widgets;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class DakaProgressView extends View {

    /**
     * Width of the bar in pixels, not a fraction. For example, 150 fills x from 0 to 150 across
     * the full height.
     */
    public float progress = 0;
    public ObjectAnimator animator;
    public Paint paint;
    /**
     * Animation length in milliseconds; the default is one second.
     */
    public long duration = 1000;
    public int color = 6481625;

    public DakaProgressView(Context context) {
        this(context, null);
    }

    public DakaProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DakaProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        animator = new ObjectAnimator();
        animator.setPropertyName("progress");
        animator.setTarget(this);
    }

    public void setRadius(float radius){

    }

    public void startAnimation(){
        // Ending a running animation first jumps progress to that animation's final value, and
        // that value then becomes the new target.
        if (animator.isRunning()) {
            animator.end();
        }
        animator.setFloatValues(0,this.progress);
        animator.setDuration(duration);
        animator.start();
    }

    public ObjectAnimator getAnimator() {
        return animator;
    }

    public void setDuration(long duration){
        this.duration = duration;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @SuppressLint({"NewApi", "DrawAllocation"})
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(1f);
        canvas.drawRect(new RectF(0, 0, progress,getHeight()),paint);

    }

    /**
     * Does not invalidate, so the new color shows on the next draw.
     */
    public void setColor(int backgroundColor) {
        color = backgroundColor;
    }
}
