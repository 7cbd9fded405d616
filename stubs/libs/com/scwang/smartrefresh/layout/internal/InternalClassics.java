/*
 * Stand-in for SmartRefreshLayout's classic header and footer base: the id of their title.
 */
package com.scwang.smartrefresh.layout.internal;

public class InternalClassics {
    public static final int ID_TEXT_TITLE = android.R.id.title;
}
