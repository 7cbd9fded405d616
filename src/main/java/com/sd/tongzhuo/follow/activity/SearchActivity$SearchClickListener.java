/*
 * Starts a fresh user search from the search button. As with the back listener, onClick sends the
 * tap through ClickAspect.aroundClick, with a closure holding this listener, the view and a join
 * point. onClickBody does the work: it copies the input into the activity's keyword and rejects an
 * empty query with a toast. Otherwise it hides the keyboard, resets the load-more footer and
 * requests page 1 as a refresh.
 */
package com.sd.tongzhuo.follow.activity;

import com.click.aspect.core.ClickAspect;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.app.core.aspect.closure.SearchClickClosure;
import com.sd.tongzhuo.MainApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SearchActivity$SearchClickListener implements View.OnClickListener {
    public static JoinPoint.StaticPart joinPointStaticPart = null;
    public final SearchActivity activity;

    static {
        initStaticPart();
    }

    public SearchActivity$SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        Factory factory = new Factory("SearchActivity.java", SearchActivity$SearchClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.follow.activity.SearchActivity$4", "android.view.View", "v", "", "void"), 143);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] params = {this, v, joinPoint};
        aspect.aroundClick(new SearchClickClosure(params).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(SearchActivity$SearchClickListener listener, View v, JoinPoint joinPoint) {
        // keyword is stored on the activity because later load-more requests reuse it and the
        // adapter highlights it in each name.
        listener.activity.keyword = listener.activity.searchInput.getText().toString();
        if (TextUtils.isEmpty(listener.activity.keyword)) {
            Toast.makeText(MainApplication.getContext(), "请输入搜索内容", 1).show();
            return;
        }
        InputMethodManager imm = (InputMethodManager) listener.activity.getSystemService("input_method");
        if (imm != null) {
            // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the null check covers a missing input
            // service.
            imm.hideSoftInputFromWindow(listener.activity.searchInput.getWindowToken(), 2);
        }
        // The first argument is false as for a non-empty page and the second is true, so loading
        // stays enabled after any end or error state left by an earlier search.
        listener.activity.recyclerView.loadMoreFinish(false, true);
        listener.activity.searchUsers(1, true);
    }
}
