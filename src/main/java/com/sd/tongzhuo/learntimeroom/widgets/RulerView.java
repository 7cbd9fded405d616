/*
 * Draws a horizontal ruler with one tick per step from minValue to maxValue, and lets the user
 * pick a value by touching or dragging along it. Field initializers compute pixel sizes first. The
 * constructor then builds the paints and measures the space for the value label, and onMeasure
 * sizes the view from those figures. onTouchEvent writes currentValue and calls invalidate, and
 * drawRuler reads it to highlight the matching tick and draw a yellow box with the value above it.
 */
package com.sd.tongzhuo.learntimeroom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class RulerView extends View {
    public RulerView(Context context) {
        this(context,null);
    }

    public RulerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Field initializers run after super(), so getResources in dpToPx and spToPx already works,
     * and initPaints below sees their final values.
     */
    public RulerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        viewConfiguration.getScaledTouchSlop();
        viewConfiguration.getScaledMinimumFlingVelocity();
        viewConfiguration.getScaledMaximumFlingVelocity();
        //初始化画笔
        initPaints(context);
    }


    //默认样式
    public int darkColor = Color.parseColor("#3C3C3C");
    public int minorTickColor = Color.parseColor("#CCCCCC");
    public int highlightColor = Color.parseColor("#FFDD00");
    public float majorStrokeWidth = dpToPx(2);//刻度线粗细
    public float minorStrokeWidth = dpToPx(1);//刻度线粗细
    public float majorTickLength = dpToPx(10);//刻度线长度
    public float minorTickLength = dpToPx(15);//刻度线长度
    public int scaleTextColor = Color.parseColor("#CCCCCC");
    public int highlightTextColor = Color.parseColor("#3C3C3C");
    public float scaleTextSize = spToPx(10);
    public float padding = dpToPx(2);//左右边距

    //可变样式
    public int minValue = 20,maxValue = 180;//最小值，最大值
    public int currentValue = 20;//当前值
    public float step = 5f;//刻度值增加step
    public int majorEvery = 2;//主刻度出现频率：多少step出现一个主刻度
    public float tickSpacing = dpToPx(10);//刻度之间间距
    public float labelGap = dpToPx(5);//矩形框和下方刻度值文字之间间隙
    //计算属性
    public float timeLabelWidth,contentTop;//时间矩形框的宽度，内容上边Top，矩形框中线与刻度线中线对称
    public int backgroundColor;//背景色
    public int measuredWidth,measuredHeight;//视图测量宽高
    public Paint linePaint;//刻度线画笔
    public TextPaint valueTextPaint,scaleTextPaint;//值画笔，刻度值画笔

    public final void initPaints(Context context) {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(majorStrokeWidth);

        scaleTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        scaleTextPaint.setTextSize(scaleTextSize);
        scaleTextPaint.setColor(scaleTextColor);

        valueTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setFakeBoldText(true);//黑色加深显示
        valueTextPaint.setTextSize(spToPx(12));
        valueTextPaint.setColor(darkColor);

        // Measured once here from the current maxValue and the label suffix.
        timeLabelWidth = valueTextPaint.measureText(maxValue+"分钟");//刻度值最大，完全展示
        // Reserves 14dp for the label box plus padding above and below it and labelGap; the ruler
        // is drawn below this.
        contentTop = dpToPx(14) + padding * 2 + labelGap;
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public final int spToPx(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,getResources().getDisplayMetrics());
    }

    /**
     * The cast truncates, so on a 1.5 density screen 1dp gives 1px rather than 1.5px.
     */
    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);//控件背景色
        drawRuler(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = measureSize(true,widthMeasureSpec);
        measuredHeight = measureSize(false,heightMeasureSpec);
        setMeasuredDimension(measuredWidth,measuredHeight);
    }

    public final int measureSize(boolean isWidth,int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        // UNSPECIFIED becomes Integer.MAX_VALUE so the Math.min below yields the content size;
        // under EXACTLY the given size is kept unchanged.
        int size = mode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(measureSpec);

        int realSize = size;

        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            if (isWidth) {
                // At density 1 with the defaults, (180 - 20) / 5 = 32 gaps of 10px gives 320, plus
                // 4px of padding plus timeLabelWidth.
                realSize = (int) Math.min(size,padding*2+timeLabelWidth+(maxValue-minValue) / step * tickSpacing);
            } else {
                // Stacks the label area, the longer tick, one stroke, the gap and one line of
                // scale text.
                realSize = Math.min(size,(int) (contentTop + minorTickLength +majorStrokeWidth + labelGap + scaleTextPaint.descent() - scaleTextPaint.ascent()));
            }
        }

        log("isWidth=%b, mode=%d, size=%d, realSize=%d", isWidth, mode, size, realSize);
        return realSize;
    }

    public final void log(String msg,Object...values) {
    }

    public final void drawRuler(Canvas canvas) {
        linePaint.setColor(darkColor);//黑线
        linePaint.setStrokeWidth(majorStrokeWidth);

        float startX,startY;
        // The first tick sits half a label width in from the padding.
        startX = padding+timeLabelWidth / 2;//刻度起始X
        // Centers the ruler line vertically in the space below contentTop.
        startY = contentTop+(measuredHeight-contentTop)/2;//刻度横线Y

        // The line runs from startX to measuredWidth - startX, extended by half a stroke at each
        // end and raised by half a stroke.
        float strokeFixHalf = majorStrokeWidth * 0.5f;//线宽度修正
        //绘制横刻度线//最小值~最大值的横线
        canvas.drawLine(startX-strokeFixHalf,startY-strokeFixHalf,measuredWidth-startX+strokeFixHalf,startY-strokeFixHalf,linePaint);

        // i is an int and step a float, so += casts back to int and truncates any fractional step
        // on each pass.
        for (int i = minValue;i <= maxValue;i+=step) {
            // The test uses the absolute value, not the offset from minValue: with step 5 and
            // majorEvery 2, values 20, 30 … 180 are major and 25, 35 … are minor.
            if (i % (step * majorEvery) == 0) {//每隔majorEvery个刻度出现一个主刻度+刻度值
                linePaint.setColor(i == currentValue ? highlightColor : darkColor);//设置颜色：黄 or 黑
                linePaint.setStrokeWidth(majorStrokeWidth);//主刻度线，大
                //绘制主刻度线
                canvas.drawLine(startX,startY-majorTickLength,startX,startY-majorStrokeWidth,linePaint);
                String mValue = Integer.toString(i);
                scaleTextPaint.setColor((i == currentValue ? highlightTextColor : scaleTextColor));
                // Centers the label on the tick, with its baseline labelGap plus one text size
                // below the ruler line.
                canvas.drawText(mValue,startX-scaleTextPaint.measureText(mValue)*0.5f,startY+labelGap+scaleTextSize,scaleTextPaint);
            } else {//中间隔步，绘制中刻度线
                linePaint.setColor(i == currentValue ? highlightColor : minorTickColor);//设置颜色：黄 or 灰
                linePaint.setStrokeWidth(minorStrokeWidth);//次刻度线，小
                //绘制次刻度线
                canvas.drawLine(startX,startY-minorTickLength,startX,startY-majorStrokeWidth,linePaint);
            }
            //绘制按下后的矩形框
            if (currentValue == i) {
                String text = currentValue + "分钟";
                float textWidth = valueTextPaint.measureText(text);
                linePaint.setColor(highlightColor);

                // The box reaches from the top padding down to labelGap above contentTop, centered
                // on the tick and padding wider than the text on each side.
                canvas.drawRect(startX-textWidth / 2-padding, getPaddingTop(), startX+textWidth / 2+padding, contentTop-labelGap, linePaint);
                canvas.drawText(currentValue+"分钟",startX-textWidth*0.5f,contentTop-padding-(valueTextPaint.descent() - valueTextPaint.ascent())/2.0f,valueTextPaint);
            }
            // Advances one tickSpacing per step, matching the spacing that onTouchEvent divides
            // by.
            startX += tickSpacing;
        }
    }

    @Override
    public void computeScroll() {

    }

    public interface OnValueChangedListener {

    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //按下或滑动时按触点位置更新当前值
                currentValue = (int) ((int)((x - timeLabelWidth/2) / tickSpacing) * step + minValue);
                if (currentValue > maxValue) {
                    currentValue = maxValue;
                }
                if (currentValue < minValue) {
                    currentValue = minValue;
                }
                // Redraws so the highlight and the label box move to the new value.
                invalidate();
                // Returning true on ACTION_DOWN keeps the following MOVE events coming to this
                // view.
                return true;
            // ACTION_UP leaves the value as set and falls through to the default handling.
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(event);
    }

}
