/*
 * Horizontal slider for choosing a time in minutes between minTime and maxTime. It draws a track,
 * a filled part, a bitmap thumb, end labels and a value label that follows the thumb. onLayout
 * fixes the usable track between leftBound and viewWidth minus rightPadding. DOWN and MOVE touches
 * move progressX within that range. onDraw converts progressX to currentTime, rounded down to a
 * multiple of 5, which getRealTime returns. Because currentTime is only recomputed while drawing,
 * getRealTime reflects the last frame drawn.
 */
package com.sd.tongzhuo.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sd.tongzhuo.utils.DensityUtil;

public class TimeChooseProgressView extends View {
    public Paint trackPaint;
    public Paint backgroundPaint;
    public Paint progressPaint;
    public Paint bitmapPaint;
    public Paint textPaint;
    public Paint labelPaint;
    public Bitmap thumbBitmap;

    public int viewWidth;
    public int viewHeight;
    public int leftBound;
    public int rightPadding;
    /**
     * X coordinate of the thumb's center in view pixels. clampProgress keeps it within leftBound
     * and viewWidth - rightPadding.
     */
    public float progressX;

    /**
     * Pixel length of the usable track, computed in onLayout; it is zero before the first layout.
     */
    public float trackLength;
    public int minTime, maxTime;
    public int currentTime;
    public int textHeight;
    public int thumbRadius;
    public int labelWidth;


    public TimeChooseProgressView(Context context) {
        this(context,null);
    }

    public TimeChooseProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TimeChooseProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
        initBitmap();
    }


    public final void initPaints() {
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#F6F6F6"));
        trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(DensityUtil.dp2px(getContext(),5));

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#3C3C3C"));
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(DensityUtil.dp2px(getContext(),5));

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#3C3C3C"));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.dp2px(getContext(),12));
        textPaint.setTextAlign(Paint.Align.CENTER);

        labelPaint = new Paint();
        labelPaint.setColor(Color.WHITE);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(DensityUtil.dp2px(getContext(),12));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        // This runs from the constructor while maxTime is still 0, so it measures "0min". Later
        // setMaxTime calls do not change it.
        labelWidth = (int) labelPaint.measureText(maxTime + "min");

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#3C3C3C"));
        backgroundPaint.setAntiAlias(true);

    }

    public final void initBitmap(){
        thumbBitmap = BitmapFactory.decodeResource(getResources(),2131689761);
        // Half the bitmap width. It is the minimum end inset used in onLayout and also adds to the
        // measured height.
        thumbRadius = thumbBitmap.getWidth() / 2;
    }

    private void setMotionProgress(MotionEvent event) {
        // The touch x is truncated to whole pixels before clamping.
        progressX = (int) event.getX();
        clampProgress();
        invalidate();
    }

    /**
     * For example, with viewWidth 600 and insets of 30, any x below 30 becomes 30 and any x above
     * 570 becomes 570.
     */
    public final void clampProgress() {
        if(progressX < leftBound){
            progressX = leftBound ;
        }else if(progressX > (viewWidth - rightPadding)){
            progressX = viewWidth - rightPadding;
        }
    }

    public int getRealTime(){
        return currentTime;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The end labels are centered on the track ends, with their baseline at twice the text
        // height.
        canvas.drawText(minTime + "min",leftBound,textHeight * 2,textPaint);
        canvas.drawText(maxTime + "min",viewWidth - rightPadding,textHeight * 2,textPaint);
        //画未完成底图
        canvas.drawLine(leftBound,viewHeight / 2,viewWidth - rightPadding,viewHeight / 2,trackPaint);
        //画进度条
        canvas.drawLine(leftBound,viewHeight / 2,progressX,viewHeight / 2,progressPaint);

        // The bitmap is centered on progressX and the view's vertical middle.
        canvas.drawBitmap(thumbBitmap,progressX - thumbRadius,getHeight()/2 - thumbRadius,bitmapPaint);

        // Example: leftBound 30, trackLength 540, minTime 10, maxTime 130. progressX 310 gives
        // fraction 280/540 ≈ 0.5185, times 120 ≈ 62.2, truncated to 62. Adding 10 gives 72, and
        // 72/5*5 gives 70.
        float fraction = (progressX - leftBound) / trackLength;
        currentTime = (((int) (fraction * (maxTime - minTime)) + minTime )/ 5) * 5;

        // Dark box behind the value label. It spans half of labelWidth plus 10 dp on each side of
        // progressX, and runs from the top padding down one text height plus the descent.
        canvas.drawRect(progressX - labelWidth / 2 - DensityUtil.dp2px(getContext(),10),
                getPaddingTop(),progressX + labelWidth / 2 + DensityUtil.dp2px(getContext(),10),
                getPaddingTop() + textHeight + labelPaint.descent(),backgroundPaint);

        // The baseline sits at textHeight, so the label falls inside the box drawn just before.
        canvas.drawText(currentTime + "min",progressX,textHeight,labelPaint);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = getWidth();
        viewHeight = getHeight();
        leftBound = getPaddingLeft();
        // Each end is inset by at least thumbRadius even when the padding is smaller, so the thumb
        // stays within the view at either extreme.
        if(getPaddingLeft() < thumbRadius){
            leftBound = thumbRadius;
        }
        rightPadding = getPaddingRight();
        if(getPaddingRight() < thumbRadius){
            rightPadding = thumbRadius;
        }

        // Re-clamps progressX against the new bounds. On the first layout this lifts the initial 0
        // up to leftBound.
        clampProgress();

        trackLength = viewWidth - leftBound - rightPadding;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        textHeight = (int) (textPaint.descent() - textPaint.ascent());
        // Height is four text lines, plus the thumb diameter, plus 2 dp above and below. For
        // example, textHeight 16 and thumbRadius 20 give 64 + 40 + 4 dp. resolveSize then fits
        // this to the parent's spec. Width is taken directly from the spec size.
        int measuredHeight = textHeight * 4 + thumbRadius * 2 + DensityUtil.dp2px(getContext(),2) * 2;

        measuredHeight = resolveSize(measuredHeight, heightMeasureSpec);

        setMeasuredDimension(measuredWidth,measuredHeight);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN must return true for MOVE events to keep arriving, so both are consumed. UP and any
        // other action go to the default View handling.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN :
            case MotionEvent.ACTION_MOVE :
                setMotionProgress(event);
                return true;
            case MotionEvent.ACTION_UP :
            default:
                return super.onTouchEvent(event);
        }
    }


    public void setOnProgressListener(TimeChooseProgressListener listener){

    }


    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public void setMinTime(int minTime) {
        this.minTime = minTime;
    }

    /**
     * progress is a percentage of trackLength. With trackLength 540 and leftBound 30, progress 50
     * gives 300. The clamp runs on the old value, so progress outside 0 to 100 lands beyond the
     * track ends until a touch or relayout clamps it. Before layout, trackLength is 0 and the
     * thumb sits at leftBound.
     */
    public void setProgress(int progress){
        clampProgress();
        progressX = trackLength * progress / 100 + leftBound;
        invalidate();
    }

    public interface TimeChooseProgressListener {

    }
}
