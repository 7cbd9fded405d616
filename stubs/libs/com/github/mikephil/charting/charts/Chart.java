/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the
 * charts are plain views that hold their data, axes and legend; nothing is drawn.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected String noDataText = "";
    protected final Description description = new Description();
    protected final Legend legend = new Legend(this);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * Only invalidates at once, unlike MPAndroidChart, which animates the Y values over
     * durationMillis with the given easing.
     */
    public void animateY(int durationMillis, Easing easing) {
        invalidate();
    }

    /**
     * Empty, so nothing is highlighted; MPAndroidChart marks the given values.
     */
    public void highlightValues(Object[] highlights) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void setExtraBottomOffset(float offset) {
    }

    public void setExtraRightOffset(float offset) {
    }

    public void setMaxHighlightDistance(float distance) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }
}
