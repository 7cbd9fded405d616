/*
 * Stand-in for contrarywind's Android-PickerView (com.bigkoo.pickerview), which no registry serves.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
