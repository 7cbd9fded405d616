/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry serves: the
 * charts are plain views that hold their data, axes and legend; nothing is drawn.
 */
package com.github.mikephil.charting.interfaces.datasets;

import java.util.List;

public interface IBarDataSet {
    List<Integer> getColors();
}
