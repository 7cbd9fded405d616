/*
 * Told by CommonTabLayout of a newly selected tab, or of a tap on the current one.
 */
package com.sd.tongzhuo.learntime.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
