/*
 * Footer that SwipeRecyclerView drives through its load-more callbacks. Each callback sets the
 * text and visibility, and onLoadError also sets the error flag that the click handler reads. A
 * tap either retries after an error or asks the list for the next page, and both first switch back
 * to the loading text.
 */
package com.sd.tongzhuo.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * The feed's load-more footer: it tells loading, the end of the list and an error, and a tap
 * after an error retries.
 */
public class MyLoadMoreView extends TextView implements SwipeRecyclerView.LoadMoreView, View.OnClickListener {

    public interface OnRetryListener {
        void onRetry();
    }

    public OnRetryListener retryListener;
    public SwipeRecyclerView.LoadMoreListener loadMoreListener;
    public boolean error;

    public MyLoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 16 dp in pixels, e.g. 32 px at density 2.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setOnClickListener(this);
        // Hidden and taking no space until the first callback.
        setVisibility(GONE);
    }

    public void setLoadErrRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void onLoading() {
        error = false;
        setVisibility(VISIBLE);
        setText("正在加载...");
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        error = false;
        if (hasMore) {
            // INVISIBLE keeps the footer's height while more pages may follow.
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            setText(dataEmpty ? "暂时没有数据" : "没有更多了");
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        // Kept so that a later tap can ask for the next page without the list scrolling.
        this.loadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);
        setText("点我加载更多");
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        error = true;
        setVisibility(VISIBLE);
        setText(errorMessage + "，点击重试");
    }

    @Override
    public void onClick(View v) {
        // An error takes priority, and the retry listener is used only when it is set.
        if (error && retryListener != null) {
            onLoading();
            retryListener.onRetry();
        } else if (loadMoreListener != null) {
            onLoading();
            loadMoreListener.onLoadMore();
        }
    }
}
