/*
 * Stand-in for Google's flexbox-layout, which no registry serves here.
 */
package com.google.android.flexbox;

public interface FlexWrap {
    int NOWRAP = 0;
    int WRAP = 1;
}
