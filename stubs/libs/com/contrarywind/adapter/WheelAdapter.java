/*
 * Stand-in for the contrarywind WheelView (com.contrarywind:wheelview), which no registry serves:
 * the items a wheel offers.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
