/*
 * Horizontal bar that draws a rounded fill of progressColor up to progress pixels, with diagonal
 * stripes over it. progress is a pixel width, not a fraction, because onDraw uses it directly as
 * the right edge of the fill. The ObjectAnimator set up in initPaints targets the progress
 * property, so animating it goes through setProgress, which triggers a redraw. onMeasure stores
 * the measured size in fields, and onDraw uses them for the bar height.
 */
package com.sd.tongzhuo.widgets;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.sd.tongzhuo.utils.DensityUtil;

/**
 * 直播-学点时长-用户 进度条
 */

public class LiveTimeUserProgressView extends View {

    public int measuredWidth;// 测量宽
    public int measuredHeight;// 测量高
    /**
     * Pixels from the left edge, not a 0 to 1 fraction. At 0 the fill has zero width and no
     * stripes are drawn.
     */
    public float progress = 0f;// 当前进度

    public int progressColor = Color.parseColor("#FFDD00");
    public int trackColor = Color.parseColor("#40FFFFFF");

    public Paint fillPaint;
    public Paint linePaint;

    public ObjectAnimator animator;


    public LiveTimeUserProgressView(Context context) {
        this(context, null);
    }

    public LiveTimeUserProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTimeUserProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Paints and the animator are created once here; setColor afterwards updates the
        // already-configured fillPaint.
        initPaints();
    }

    public final void initPaints() {
        // 填充色
        float strokeWidth = DensityUtil.dp2px(getContext(), 20);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(progressColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(strokeWidth);

        // 刻度线
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setColor(trackColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth((float) (DensityUtil.dp2px(getContext(), 4)));

        animator = new ObjectAnimator();
        // ObjectAnimator resolves the name "progress" to setProgress and getProgress on the
        // target, so renaming those methods breaks the animation.
        animator.setPropertyName("progress");
        animator.setTarget(this);
    }

    /**
     * Updates both the field and the paint already in use. Changing progressColor alone after
     * construction would not change what is drawn.
     */
    public void setColor(int color) {
        this.progressColor = color;
        fillPaint.setColor(color);
        invalidate();
    }

    public void setDuration(long duration) {
    }

    public void setRadius(float radius) {

    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public ObjectAnimator getAnimator() {
        return animator;
    }

    @SuppressLint({"NewApi", "DrawAllocation"})
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = measuredHeight;
        // A corner radius of half the height makes both ends of the fill fully round.
        int halfHeight = height / 2;
        // draw pb
        RectF stepRect = new RectF(0, 0, this.progress, measuredHeight);
        canvas.drawRoundRect(stepRect, (float) halfHeight, (float) halfHeight, fillPaint);
        // draw line
        int dw = DensityUtil.dp2px(getContext(), 16);// 线距
        int ph = DensityUtil.dp2px(getContext(), 10);
        // Counts how many stripes fit inside the fill after a ph margin on each side. For example,
        // if dp2px returns 16, 10 and 4, progress 100 gives (100 - 20) / 16 = 5 stripes, starting
        // at 10, 26, 42, 58 and 74.
        int width = (int) ((progress - ph * 2) / dw);
        int start = DensityUtil.dp2px(getContext(), 4);
        // A fill of at most 2 * ph pixels still draws its rounded rect but gets no stripes.
        if (width <= 0) return;
        for (int i = 0; i < width; i++) {
            canvas.save();
            int left = ph + dw * i;
            canvas.translate(left, 0);
            int endY = getHeight();
            // After translating to the cell's left edge, each line runs from the bottom at x start
            // to the top at x dw - start. This gives a slash inset by start on both sides of its
            // dw-wide cell.
            canvas.drawLine(start, endY, dw - start, 0, linePaint);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // An UNSPECIFIED width yields 0, so the bar needs a bounded width from its parent to show
        // anything.
        if (widthSpecMode == MeasureSpec.EXACTLY || widthSpecMode == MeasureSpec.AT_MOST) {
            measuredWidth = widthSpecSize;
        } else {
            measuredWidth = 0;
        }
        // Without an exact height the bar defaults to 20dp. Only EXACTLY uses the size the parent
        // gives.
        if (heightSpecMode == MeasureSpec.AT_MOST || heightSpecMode == MeasureSpec.UNSPECIFIED) {
            measuredHeight = DensityUtil.dp2px(getContext(), 20);
        } else {
            measuredHeight = heightSpecSize;
        }
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
