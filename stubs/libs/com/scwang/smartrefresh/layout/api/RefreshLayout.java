/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout 1.x), which no
 * registry serves: the refresh layout as its listeners are handed it.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * This interface is empty here; the library's RefreshLayout declares the layout's setters and
 * finish calls.
 */
public interface RefreshLayout {
}
