/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the
 * charts are plain views that hold their data, axes and legend; nothing is drawn.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> entries;
    protected final String label;
    /**
     * Starts empty, so getColor divides by zero until colours are set. MPAndroidChart starts the
     * list with one default colour.
     */
    protected List<Integer> colors = new ArrayList<>();
    protected ValueFormatter valueFormatter;
    protected boolean drawValues = true;
    protected int valueTextColor;
    protected float valueTextSize;

    public DataSet(List<T> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    public List<T> getValues() {
        return entries;
    }

    public void setValues(List<T> values) {
        entries.clear();
        entries.addAll(values);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setColor(int color) {
        colors = new ArrayList<>();
        colors.add(color);
    }

    public List<Integer> getColors() {
        return colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    /**
     * Ignored; MPAndroidChart stops highlighting this set's values.
     */
    public void setHighlightEnabled(boolean enabled) {
    }
}
