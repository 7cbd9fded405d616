/*
 * Stand-in for the contrarywind wheel's selection listener: told the index a WheelView settles on.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
