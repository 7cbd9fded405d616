/*
 * Stand-in for contrarywind's Android-PickerView, which no registry serves: an item that gives its
 * own label to a picker wheel.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
