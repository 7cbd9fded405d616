/*
 * Keeps its own array of string items beside NumberPicker's value range, so that value i always
 * means items[i]. setItems resets the range and the labels together, and the selection getters
 * read back through the array. The styling methods pass on only what the framework picker supports
 * at the running API level, and do nothing otherwise.
 */
package com.sd.tongzhuo.widgets;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * A wheel of strings on the framework NumberPicker: the dialogs give it its items and read the
 * selected one back.
 */
public class WheelView extends NumberPicker {

    /**
     * Starts empty rather than null, so the getters work before setItems is called.
     */
    private String[] items = new String[0];

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(String[] items) {
        this.items = items;
        // Clearing the labels first keeps the picker from using the old array while the range
        // changes.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty array still gives the range 0 to 0, with no labels.
        setMaxValue(Math.max(0, items.length - 1));
        setDisplayedValues(items.length > 0 ? items : null);
    }

    public void setItems(List<String> items) {
        setItems(items.toArray(new String[0]));
    }

    /** The number of neighbours shown above and below is the picker's own. */
    public void setOffset(int offset) {
    }

    public void setSelectedItem(String item) {
        for (int i = 0; i < items.length; i++) {
            // There is no break, so with duplicates the last match is selected; an item that is
            // absent leaves the selection unchanged.
            if (items[i].equals(item)) {
                setValue(i);
            }
        }
    }

    public int getSelectedIndex() {
        return getValue();
    }

    public String getSelectedItem() {
        // Returns null when there are no items, because value 0 has no label then.
        return items.length > 0 ? items[getValue()] : null;
    }

    public void setCycleDisable(boolean disable) {
        setWrapSelectorWheel(!disable);
    }

    /** The picker takes a text colour and size from API 29; older ones keep their theme's. */
    @Override
    public void setTextColor(int color) {
        if (Build.VERSION.SDK_INT >= 29) {
            super.setTextColor(color);
        }
    }

    /** The picker shows its selected item alone in full colour, so the focused colour is the one. */
    public void setTextColor(int normalColor, int focusColor) {
        setTextColor(focusColor);
    }

    /** The size in sp, as the dialogs give it. */
    @Override
    public void setTextSize(float size) {
        if (Build.VERSION.SDK_INT >= 29) {
            // Converts sp to pixels, e.g. 16 sp at scaledDensity 3 gives 48 px.
            super.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        }
    }

    public void setLineConfig(LineConfig config) {
        if (Build.VERSION.SDK_INT >= 29) {
            // 2 px when visible; 0 hides the divider.
            setSelectionDividerHeight(config.visible ? 2 : 0);
        }
    }

    /** The divider lines of the wheel. */
    public static class LineConfig {
        public boolean visible = true;

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        /** The picker's divider keeps its theme's colour. */
        public void setColor(int color) {
        }
    }
}
