/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the
 * charts are plain views that hold their data, axes and legend; nothing is drawn.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * The legend of a chart: one entry per slice of a pie (its label and colour), else one per data
 * set.
 */
public class Legend extends ComponentBase {
    private final Chart<?> chart;

    public Legend(Chart<?> chart) {
        this.chart = chart;
    }

    /**
     * Rebuilt from the chart's data on every call, with one entry per pie slice or per data set.
     * MPAndroidChart instead returns the entries it computed when the data was set or last
     * notified.
     */
    public LegendEntry[] getEntries() {
        List<LegendEntry> entries = new ArrayList<>();
        ChartData<?> data = chart.getData();
        if (data != null) {
            for (DataSet<?> set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry entry = set.getEntryForIndex(i);
                    if (!(entry instanceof PieEntry) && i > 0) {
                        break;
                    }
                    LegendEntry legendEntry = new LegendEntry();
                    legendEntry.label = entry instanceof PieEntry ? ((PieEntry) entry).getLabel() : set.getLabel();
                    legendEntry.formColor = set.getColor(i);
                    entries.add(legendEntry);
                }
            }
        }
        return entries.toArray(new LegendEntry[0]);
    }
}
