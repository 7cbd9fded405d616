/*
 * Stand-in for the contrarywind WheelView (com.contrarywind:wheelview), which no registry serves:
 * a wheel on the framework NumberPicker, showing its adapter's items with their label.
 */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends NumberPicker {
    private WheelAdapter<?> adapter;
    private String label = "";

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabel(String label) {
        this.label = label;
        showItems();
    }

    public void setCyclic(boolean cyclic) {
        setWrapSelectorWheel(cyclic);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        showItems();
    }

    /**
     * Rows use each item's toString with the label on every row, unlike the library, which uses
     * getPickerViewText for IPickerViewData items and shows the label beside the centre row.
     */
    private void showItems() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        String[] names = new String[adapter.getItemsCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = adapter.getItem(i) + label;
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onItemSelected(newVal);
            }
        });
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public int getCurrentItem() {
        return getValue();
    }
}
