package com.sd.tongzhuo.follow.activity;

import android.view.View;

import com.app.core.aspect.closure.BackClickClosure;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Click handler for the header back button. The click is routed through an aspect closure before
 * onClickBody finishes the activity.
 */
public class SearchActivity$BackClickListener implements View.OnClickListener {
    public static a_2.a_3 joinPointStaticPart = null;
    public final SearchActivity activity;

    static {
        initStaticPart();
    }

    public SearchActivity$BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public static void initStaticPart() {
        b_2 factory = new b_2("SearchActivity.java", SearchActivity$BackClickListener.class);
        // The join point metadata refers to SearchActivity$1. Keep that string unchanged if any
        // aspect matches on it.
        joinPointStaticPart = factory.a("method-execution", factory.a("1", "onClick", "com.sd.tongzhuo.follow.activity.SearchActivity$1", "android.view.View", "v", "", "void"), 87);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(joinPointStaticPart, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();
        Object[] params = {this, v, joinPoint};
        aspect.a(new BackClickClosure(params).linkClosureAndJoinPoint(69648));
    }

    /**
     * This is reached only through the aspect closure, not directly from onClick.
     */
    public static final void onClickBody(SearchActivity$BackClickListener listener, View v, a_2 joinPoint) {
        listener.activity.finish();
    }
}
