/*
 * Stand-in for contrarywind's Android-PickerView (com.bigkoo.pickerview), which no registry serves:
 * a dialog with one wheel per level of options (a framework NumberPicker each); its confirm button
 * reports the chosen positions.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    public NumberPicker wheel1;
    public NumberPicker wheel2;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    /**
     * Only the builder's title and selectOption are used here; its colours and text size are
     * ignored, unlike the library, which applies them.
     */
    public void show() {
        LinearLayout layout = new LinearLayout(builder.context);
        wheel1 = wheel(options1, Math.max(0, Math.min(builder.selectOption, options1.size() - 1)));
        layout.addView(wheel1, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (options2 != null) {
            wheel2 = wheel(options2.isEmpty() ? Collections.<T>emptyList() : options2.get(wheel1.getValue()), 0);
            layout.addView(wheel2, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(wheel2, options2.get(newVal), 0);
                }
            });
        }
        new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (options1.isEmpty()) {
                            return;
                        }
                        // The third position is always 0 and the view always null, unlike the
                        // library, which passes the third wheel's position and the clicked view.
                        builder.listener.onOptionsSelect(wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0, null);
                    }
                })
                .show();
    }

    private NumberPicker wheel(List<T> items, int selected) {
        NumberPicker picker = new NumberPicker(builder.context);
        fill(picker, items, selected);
        return picker;
    }

    private void fill(NumberPicker picker, List<T> items, int selected) {
        String[] labels = new String[Math.max(1, items.size())];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(selected);
    }
}
