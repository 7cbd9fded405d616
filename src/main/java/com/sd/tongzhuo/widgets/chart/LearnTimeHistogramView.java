/*
 * Draws a horizontally scrollable stacked bar chart with one bar per list item. Each bar's lower
 * segment comes from getOrdernaryMinutes and its upper segment from getLianMaiMinutes. Both are
 * scaled against the largest per-item total, rounded up to whole hours. setDataList stores the
 * list, derives contentWidth and maxHours, and requests a redraw; onMeasure records the view size;
 * onDraw lays out bars from startPadding onward and pins the hour numbers to the visible left edge
 * using getScrollX. Dragging moves the view with scrollBy, clamped by computeScrollDelta, and a
 * fast enough release starts a Scroller fling that computeScroll applies frame by frame.
 */
package com.sd.tongzhuo.widgets.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.sd.tongzhuo.utils.DensityUtil;

import com.sd.tongzhuo.R;
import com.sd.tongzhuo.learntime.bean.DayLearnTime;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 学习时长柱状图
 */
public class LearnTimeHistogramView extends View {

    /** 坐标轴的绘笔 */
    public Paint axisPaint;
    /**
     * White fill for the strip behind the hour numbers, so bars scrolled under those numbers are
     * hidden.
     */
    public Paint edgePaint;

    /**
     * Axis thickness in pixels; it is subtracted from the view height when placing the bar
     * bottoms, the axis line and chartHeight.
     */
    public int axisStrokeWidth;

    /** 数字字体的绘笔 */
    public Paint numberPaint;
    /**
     * Metrics of numberPaint, taken once at init; its bottom value shifts the baselines of both
     * the hour numbers and the item numbers.
     */
    public Paint.FontMetrics fontMetrics;
    /** 数字字体的大小 */
    public int numberTextSize;

    /** 每个条目之间的间隔 */
    public int barSpacing;

    /** 柱形图标题的绘笔 */
    public Paint titlePaint;
    /** 柱形图标题字体的大小 */
    public int titleTextSize;

    /** 柱形的绘笔 */
    public Paint barPaint;
    /** 柱形的宽度 */
    public int barWidth;

    /**
     * One rectangle is reused for both segments of every bar, so no Rect is allocated while
     * drawing.
     */
    public Rect barRect;
    /**
     * Bounds of the white strip, recomputed from the scroll offset on every draw.
     */
    public Rect edgeRect;

    /** 标签距离图表的间距 */
    public int labelPadding;

    /** 第一个条目距离左侧的间距 */
    public int startPadding;
    /** 最后一个条目距离右侧的间距 */
    public int endPadding;

    /** 控件宽度，滑动需要用到 */
    public int viewWidth;
    /** 控件的高度 */
    public int viewHeight;

    /** 底部的间距 */
    public int bottomMargin;
    /**
     * Space above the chart; it only shrinks chartHeight, the tallest bar height available.
     */
    public int topMargin;

    /** 图表内容的宽度 */
    public int contentWidth;
    /** 图表坐标轴的高度 */
    public int chartHeight;

    /** 当前图表的最大时长 */
    public float maxHours = 0;

    /** 待渲染的数据 */
    public List<DayLearnTime> dayLearnTimes;

    /** 滚动时，记录前一次触碰事件的X坐标 */
    public float lastTouchX;

    /**
     * Drives flings; computeScroll reads its current x while an animation is running.
     */
    public Scroller scroller;
    /**
     * Both limits are speeds in pixels per second, scaled by the ViewConfiguration of this
     * context.
     */
    public int minFlingVelocity;
    public int maxFlingVelocity;
    /**
     * Obtained lazily on the first touch event and recycled on ACTION_UP or ACTION_CANCEL, so each
     * new gesture starts with a fresh tracker.
     */
    public VelocityTracker velocityTracker;
    /**
     * Rounds hour values to one decimal before they are compared and scaled, e.g. 95 minutes is
     * 1.5833 hours and becomes 1.6.
     */
    public DecimalFormat decimalFormat;

    public LearnTimeHistogramView(Context context) {
        this(context, null);
    }

    public LearnTimeHistogramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so attributes, paints and the scroller exist before the first
     * measure or touch.
     */
    public LearnTimeHistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs);
    }

    public final void initAttributes(AttributeSet attrs) {
        setLayerType(LAYER_TYPE_HARDWARE, null);

        // Each value falls back to the dp default passed with it when the layout gives none.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LearnTimeHistogramView);

        /* 坐标轴线属性 */
        axisStrokeWidth = typedArray.getDimensionPixelSize(2, DensityUtil.dp2px(getContext(), 2.0f));
        int axisStrokeColor = typedArray.getColor(1, Color.parseColor("#434343"));
        /* 文字属性 */
        int numberTextColor = typedArray.getColor(6, Color.parseColor("#CC202332"));
        numberTextSize = typedArray.getDimensionPixelSize(7, DensityUtil.dp2px(getContext(), 15.0f));

        barSpacing = typedArray.getDimensionPixelSize(5, DensityUtil.dp2px(getContext(), 30.0f));

        int titleTextColor = typedArray.getColor(13, Color.parseColor("#CC202332"));
        titleTextSize = typedArray.getDimensionPixelSize(14, DensityUtil.dp2px(getContext(), 12.0f));

        typedArray.getInt(12, Typeface.NORMAL);

        barWidth = typedArray.getDimensionPixelSize(8, DensityUtil.dp2px(getContext(), 20));


        labelPadding = typedArray.getDimensionPixelSize(0, DensityUtil.dp2px(getContext(), 10.0f));
        /* 左右两侧的间距 */
        startPadding = typedArray.getDimensionPixelSize(11, DensityUtil.dp2px(getContext(), 15.0f));
        endPadding = typedArray.getDimensionPixelSize(10, DensityUtil.dp2px(getContext(), 15.0f));

        /* 柱形图与控件底部的间距 */
        bottomMargin = typedArray.getDimensionPixelSize(3, DensityUtil.dp2px(getContext(), 15.0f));
        topMargin = typedArray.getDimensionPixelSize(4, DensityUtil.dp2px(getContext(), 10.0f));

        // The TypedArray is recycled only after every value has been read from it.
        typedArray.recycle();

        /* 初始化坐标轴的画笔 */
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setStrokeWidth(axisStrokeWidth);
        axisPaint.setColor(axisStrokeColor);

        /* 初始化数字字体的画笔 */
        numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        numberPaint.setTextSize(numberTextSize);
        numberPaint.setColor(numberTextColor);
        fontMetrics = numberPaint.getFontMetrics();

        /* 节点标签字体画笔 */
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(titleTextColor);
        titlePaint.getFontMetrics();

        /* 节点矩形范围 */
        barRect = new Rect();

        /* 柱形画笔 */
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        /* 初始化滑动控制器 */
        scroller = new Scroller(getContext(), new LinearInterpolator());
        /* 滑动的最小速度（即超过最小速度开始滑动） */
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        /* 滑动的最大速度 */
        maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();

        edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        edgePaint.setColor(Color.WHITE);
        edgeRect = new Rect();

        decimalFormat = new DecimalFormat("0.0");
    }

    /**
     * 初始化速度检测器
     */
    public final void initVelocityTracker() {
        // Keeps one tracker across all events of a gesture, so the movements added in onTouchEvent
        // accumulate until it is released.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Only a speed above minFlingVelocity starts a fling; larger speeds are capped at
     * maxFlingVelocity with their sign kept.
     */
    public final void fling(int velocityX) {
        if (Math.abs(velocityX) > minFlingVelocity) {
            int validVelocityX = 0;
            if (Math.abs(velocityX) > maxFlingVelocity) {
                // E.g. velocityX -9000 with a max of 8000 gives -9000 * 8000 / 9000 = -8000.
                validVelocityX = velocityX * maxFlingVelocity / Math.abs(velocityX);
            } else {
                validVelocityX = velocityX;
            }
            // The velocity is negated because a leftward swipe (negative x velocity) must raise
            // scrollX; the fling stays between 0 and contentWidth + startPadding - viewWidth, with
            // no vertical movement.
            scroller.fling(getScrollX(), getScrollY(), -validVelocityX, 0, 0, contentWidth + startPadding - viewWidth, 0, 0);
            // A redraw runs computeScroll, which moves the view along the fling.
            invalidate();
        }
    }

    /**
     * 是否可以滑动
     * @param direction 小于0向左侧滑动
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        // Toward the end, scrolling stops once scrollX reaches contentWidth + startPadding +
        // endPadding - viewWidth; toward the start it stops at 0; direction 0 takes the start-side
        // check.
        if (direction > 0) {
            /* 内容宽度+左侧间距+右侧间距-可视宽度-已滑动宽度 */
            if (contentWidth - getScrollX() - viewWidth + startPadding + endPadding <= 0) {
                return false;
            }
        } else {
            if (getScrollX() <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算最大可滑动宽度
     * @param direction 小于0向左侧滑动
     */
    public final int computeScrollDelta(int direction) {
        // Returns how far the content can still move. Toward the end this is the remaining
        // distance, e.g. 500 - 100 - 400 + 45 + 45 = 90 with scrollX 100; toward the start it is
        // the current scrollX. It is 0 for direction 0 or when there is no room.
        if (direction > 0) {
            if (contentWidth - getScrollX() - viewWidth + startPadding + endPadding > 0) {
                return (contentWidth - getScrollX() - viewWidth + startPadding) + endPadding;
            } else {
                return 0;
            }
        } else if (direction < 0) {
            return getScrollX();
        }
        return 0;
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset advances the scroller and is true while the fling runs; each
        // scrollTo moves the content, and the draw that follows calls this method again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Until onMeasure has stored a size there is nothing to lay out against, so nothing is
        // drawn.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }
        /* 图表内容已滑动的宽度 */
        int originX = getScrollX();

        /* 图表的可视高度 */
        chartHeight = (viewHeight - numberTextSize - axisStrokeWidth - bottomMargin - topMargin - titleTextSize - labelPadding);

        /* 绘制x坐标轴的y坐标（控件的总高度-刻度字体的高度-底部内边距-坐标轴居中线之上的高度） */
        int axisY = viewHeight - numberTextSize - bottomMargin - axisStrokeWidth / 2;
        /* 最大时长向上取整，作为刻度的最大值 */
        int maxNumberCount = (int) Math.ceil(maxHours);

        // Bars are placed in content coordinates starting at startPadding; the canvas is already
        // translated by the scroll offset, so scrolling needs no extra math here.
        if (dayLearnTimes != null && dayLearnTimes.size() > 0) {
            int drawX = startPadding;
            for (int i = 0; i < dayLearnTimes.size(); i++) {
                DayLearnTime item = dayLearnTimes.get(i);
                // A null item takes only barSpacing, as setDataList counts it.
                if (item == null) {
                    drawX += barSpacing;
                    continue;
                }
                /* 绘制条目矩形 */
                barRect.left = drawX;
                barRect.right = barRect.left + barWidth;

                /* 绘制精学时长 */
                int ordinaryMinutes = item.getOrdernaryMinutes();
                // Hours are rounded to one decimal first, so bar heights use the same rounding as
                // maxHours.
                float ordinaryHours = Float.parseFloat(decimalFormat.format((float) ordinaryMinutes / 60f));

                int ordinaryHeight = 0;
                // Zero minutes gives no segment and skips the division by maxNumberCount.
                if (ordinaryHours > 0) {
                    /* 算出比例高度 */
                    ordinaryHeight = (int) (ordinaryHours / maxNumberCount * chartHeight);
                }
                /* 底端位置-轴道宽度-底部边距-刻度高度 */
                barRect.top = viewHeight - ordinaryHeight - this.axisStrokeWidth - bottomMargin - numberTextSize;
                // The common bottom is viewHeight - axisStrokeWidth - bottomMargin -
                // numberTextSize, just above the item numbers; e.g. 1.6 hours with maxNumberCount
                // 4 and chartHeight 400 gives a segment 160 px tall.
                barRect.bottom = barRect.top + ordinaryHeight;

                barPaint.setColor(Color.parseColor("#F9F1CC"));
                canvas.drawRect(barRect, barPaint);
                /* 绘制连麦时长 */
                int lianMaiMinutes = item.getLianMaiMinutes();

                float lianMaiHours = Float.parseFloat(decimalFormat.format((float) lianMaiMinutes / 60f));

                int lianMaiHeight = 0;
                if (lianMaiHours > 0) {
                    /* 算出比例高度 */
                    lianMaiHeight = (int) (lianMaiHours / maxNumberCount * chartHeight);
                }
                /* 连麦时长叠在精学时长之上 */
                barRect.bottom = barRect.top;
                // The upper segment starts where the lower one ends; when the lower one is zero,
                // it starts at the common bottom.
                barRect.top = barRect.bottom - lianMaiHeight;
                barPaint.setColor(Color.parseColor("#C1E5F3"));
                canvas.drawRect(barRect, barPaint);

                //绘制标签
                int number = i + 1;
                // Labels show the position i + 1 and count null items too, so a null item leaves a
                // gap in the numbering.
                String title = String.valueOf(number);
                /* 1.计算画笔下的文字宽度 */
                float titleWidth = numberPaint.measureText(title);
                /* 2.x坐标位置 */
                float x = (drawX + (barWidth - titleWidth) / 2);
                // The label is centred under the bar using numberPaint's text width, with its
                // baseline half the descent above the view's bottom edge.
                float centerY = viewHeight - fontMetrics.bottom / 2;
                canvas.drawText(title, x, centerY, numberPaint);
                int offset;
                // Both branches add up to barWidth + barSpacing, so every non-null item advances
                // drawX by the same step.
                if (i < dayLearnTimes.size() - 1) {
                    offset = barWidth + barSpacing;
                } else {
                    offset = barWidth;
                }
                if (i == dayLearnTimes.size() - 1) {
                    offset += barSpacing;
                }

                drawX += offset;
            }
        }

        /* 绘制左侧刻度区域的背景 */
        edgeRect.top = 0;
        // This 14 dp white strip is drawn after the bars at the visible left edge (originX), so it
        // covers bars that scroll under the hour numbers.
        edgeRect.bottom = viewHeight;
        edgeRect.left = originX;
        edgeRect.right = originX + DensityUtil.dp2px(getContext(), 14f);
        canvas.drawRect(edgeRect, edgePaint);

        /* 绘制Y轴对应的刻度数字 */
        /* 刻度间隔 */
        int interval = 1;
        // Up to 8 whole hours, every hour gets a number; above that the step is the rounded
        // eighth, e.g. 20 hours gives round(2.5) = 3 and the numbers 20, 17, 14, 11, 8, 5, 2.
        if (maxNumberCount > 8) {
            /* 最多约8段刻度 */
            interval = Math.round((float) maxNumberCount / 8);
        }

        // Counts down from the top value; the number for i sits at i / maxNumberCount of
        // chartHeight above axisY, so maxNumberCount lands at the chart top and 0 on the axis.
        for (int i = maxNumberCount; i >= 0; i = i - interval) {

            // Adding originX keeps the numbers fixed at the visible left edge while the bars
            // scroll.
            int drawX = axisStrokeWidth / 2 + originX;
            /* 计算每个刻度的Y坐标（x轴y坐标 - 刻度值所占比例x图表高度） */
            float y = axisY - ((float) i / maxNumberCount) * chartHeight + fontMetrics.bottom / 2;
            /* 绘制Y坐标轴的刻度数值 */
            canvas.drawText(String.valueOf(i), drawX, y, numberPaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The size is cached for onDraw and the scroll limits; e.g. 600 - 45 - 6 - 45 - 30 - 36 -
        // 30 leaves a chartHeight of 408.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        chartHeight = (viewHeight - numberTextSize - axisStrokeWidth - bottomMargin - topMargin - titleTextSize - labelPadding);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        initVelocityTracker();
        velocityTracker.addMovement(event);
        int deltaX = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                /* 如果还没有滚动结束，则立即停止滚动 */
                if (!scroller.isFinished()) {
                    // A new touch stops any running fling, so the finger takes over from the
                    // current position.
                    scroller.abortAnimation();
                }
                lastTouchX = event.getX();
                // Returning true on ACTION_DOWN keeps the later events of the gesture coming to
                // this view.
                return true;
            }
            case MotionEvent.ACTION_MOVE:{
                // lastTouchX is updated on every move, so deltaX is the motion since the previous
                // event, not since the touch began.
                deltaX = (int) (event.getX() - lastTouchX);
                lastTouchX = event.getX();
                if (deltaX > 0 && canScrollHorizontally(-1)) {
                    // A rightward drag moves toward scrollX 0 and is clamped by the current
                    // scrollX, e.g. scrollX 30 with deltaX 50 scrolls by -30.
                    scrollBy(-Math.min(computeScrollDelta(-1), deltaX), 0);
                } else if (deltaX < 0 && canScrollHorizontally(1)) {
                    scrollBy(Math.min(computeScrollDelta(1), -deltaX), 0);
                }
                break;
            }
            case MotionEvent.ACTION_UP:{
                // Velocity is measured in pixels per second (units of 1000 ms) and capped at
                // maxFlingVelocity before fling decides whether to animate.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                fling((int) velocityTracker.getXVelocity());
                releaseVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_CANCEL:{
                releaseVelocityTracker();
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    public final void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Recomputes contentWidth and maxHours from zero for the new list, so values from an earlier
     * list do not carry over.
     */
    public void setDataList(@NonNull List<DayLearnTime> dayLearnTimes) {
        this.dayLearnTimes = dayLearnTimes;
        contentWidth = 0;
        maxHours = 0;
        for (int i = 0; i <= dayLearnTimes.size() - 1; i++) {
            DayLearnTime item = dayLearnTimes.get(i);
            if (item != null) {
                // A non-null item takes barWidth + barSpacing and a null one only barSpacing,
                // matching how onDraw advances drawX.
                contentWidth += (barWidth + barSpacing);
                int totalMinutes = item.getOrdernaryMinutes() + item.getLianMaiMinutes();
                // maxHours uses the sum of both minute counts, because the two segments stack into
                // one bar.
                float totalHours = Float.parseFloat(decimalFormat.format((float) totalMinutes / 60f));
                if (totalHours > maxHours) {
                    maxHours = totalHours;
                }
            } else {
                contentWidth += barSpacing;
            }
        }
        // Drops the spacing after the last item, e.g. three items with barWidth 60 and barSpacing
        // 90 give 3 × 150 − 90 = 360.
        contentWidth += -barSpacing;
        // postInvalidate lets the list be set from any thread; onDraw reads the new values on a
        // later frame.
        postInvalidate();
    }
}
