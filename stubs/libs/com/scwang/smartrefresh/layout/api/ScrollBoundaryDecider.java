/*
 * Stand-in for SmartRefreshLayout's ScrollBoundaryDecider: whether the content is at the edge where
 * refreshing or loading more may start.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface ScrollBoundaryDecider {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
