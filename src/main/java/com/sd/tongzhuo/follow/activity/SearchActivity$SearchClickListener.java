package com.sd.tongzhuo.follow.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.app.core.aspect.closure.SearchClickClosure;
import com.sd.tongzhuo.MainApplication;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Click handler for the search button. It starts a fresh search from page 1 through an aspect
 * closure.
 */
public class SearchActivity$SearchClickListener implements View.OnClickListener {
    public static a_2.a_3 joinPointStaticPart = null;
    public final SearchActivity activity;

    static {
        initStaticPart();
    }

    public SearchActivity$SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        b_2 factory = new b_2("SearchActivity.java", SearchActivity$SearchClickListener.class);
        joinPointStaticPart = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.follow.activity.SearchActivity$4", "android.view.View", "v", "", "void"), 143);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(joinPointStaticPart, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] params = {this, v, joinPoint};
        aspect.a(new SearchClickClosure(params).linkClosureAndJoinPoint(69648));
    }

    public static final void onClickBody(SearchActivity$SearchClickListener listener, View v, a_2 joinPoint) {
        // The keyword is captured only here. Load-more reuses this value even if the input text is
        // edited afterwards.
        listener.activity.keyword = listener.activity.searchInput.getText().toString();
        // An empty input shows a toast and sends no request. The previous keyword has already been
        // overwritten with the empty string at this point.
        if (TextUtils.isEmpty(listener.activity.keyword)) {
            Toast.makeText(MainApplication.getContext(), "请输入搜索内容", 1).show();
            return;
        }
        InputMethodManager imm = (InputMethodManager) listener.activity.getSystemService("input_method");
        if (imm != null) {
            imm.hideSoftInputFromWindow(listener.activity.searchInput.getWindowToken(), 2);
        }
        // Load-more is re-enabled before the refresh, because the previous search may have turned
        // it off after all rows were loaded.
        listener.activity.recyclerView.a(false, true);
        listener.activity.searchUsers(1, true);
    }
}
