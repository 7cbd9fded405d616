/*
 * CommonTabLayout calls getTabTitle and getTabUnselectedIcon, where a returned 0 means no icon.
 */
package com.sd.tongzhuo.learntime.tablayout.listener;

/**
 * One tab of a CommonTabLayout: its title and its icons when selected and not.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
