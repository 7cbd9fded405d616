/*
 * Stand-in for Google's flexbox-layout, which no registry serves here.
 */
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
    int COLUMN = 2;
}
