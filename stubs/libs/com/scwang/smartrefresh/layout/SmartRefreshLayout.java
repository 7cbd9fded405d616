/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh:SmartRefreshLayout 1.x), which no
 * registry serves: its content above a ClassicsFooter; a tap on the footer loads more (in place of
 * the pull), when loading more is on, the boundary rule allows it and there is more to load.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * This extends LinearLayout and stacks its children vertically, where the library's layout is its
 * own ViewGroup that places a header, the content and a footer.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private boolean loadMoreEnabled = true;
    private boolean loadMoreWhenContentNotFull;
    private boolean loading;
    private boolean noMoreData;
    private ScrollBoundaryDecider boundaryDecider = new ScrollBoundaryDeciderAdapter();
    private OnLoadMoreListener loadMoreListener;
    private View content;
    private ClassicsFooter footer;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsFooter) {
                footer = (ClassicsFooter) getChildAt(i);
                footer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMore();
                    }
                });
            } else {
                content = getChildAt(i);
            }
        }
    }

    private void loadMore() {
        boolean full = content.canScrollVertically(-1) || content.canScrollVertically(1);
        if (!loadMoreEnabled || loading || noMoreData || loadMoreListener == null
                || !(full || loadMoreWhenContentNotFull) || !boundaryDecider.canLoadMore(content)) {
            return;
        }
        loading = true;
        footer.setTitle("正在加载...");
        loadMoreListener.onLoadMore(this);
    }

    /** This layout has no header, so there is nothing to refresh. */
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        loadMoreEnabled = enabled;
        if (footer != null) {
            footer.setVisibility(enabled ? VISIBLE : GONE);
        }
        return this;
    }

    /** Loading is asked for by a tap on the footer, never by scrolling. */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider decider) {
        boundaryDecider = decider;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(@NonNull OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public ViewGroup getLayout() {
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        loading = false;
        footer.setTitle("加载更多");
        return this;
    }

    /**
     * Nothing in this class clears noMoreData again, so after this call footer taps never load
     * more for the layout's life; the library's layout can be reset to load again.
     */
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        footer.setTitle("没有更多数据了");
        return this;
    }
}
