package com.sd.tongzhuo.follow.fragment;

import android.content.Intent;
import android.view.View;

import app.core.common.follow.closure.ClickClosure;

import com.sd.tongzhuo.follow.activity.SearchActivity;
import com.umeng.analytics.MobclickAgent;

import l.a.a.a_2;
import l.a.b.b.b_2;

/**
 * Click handler for the search button; the click passes through an aspect, which may run
 * openSearch or not.
 */
public class OpenSearchClickListener implements View.OnClickListener {
    public static a_2.a_3 clickJoinPoint;
    public final FollowFriendFragment fragment;

    static {
        // The join point is built once when the class loads, before any click.
        createJoinPoints();
    }

    public OpenSearchClickListener(FollowFriendFragment fragment) {
        this.fragment = fragment;
    }

    public static void createJoinPoints() {
        b_2 joinPointFactory = new b_2("FollowFriendFragment.java", OpenSearchClickListener.class);

        // The recorded names describe an anonymous listener class inside FollowFriendFragment, and
        // they are only metadata for the aspect.
        clickJoinPoint = joinPointFactory.a("method-execution", joinPointFactory.a("1", "onClick", "com.sd.tongzhuo.follow.fragment.FollowFriendFragment$1", "android.view.View", "v", "", "void"), 75);
    }

    @Override
    public void onClick(View v) {
        a_2 joinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2 aspect = c.m.a.a.a_2.b();

        // The click is handed to the aspect's around advice, which runs openSearch through the closure
        aspect.a(new ClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Records an analytics event and then opens SearchActivity; if the fragment is detached,
     * getActivity() returns null.
     */
    public static final void openSearch(OpenSearchClickListener onClickListener, View v, a_2 joinPoint) {
        MobclickAgent.onEvent(onClickListener.fragment.getActivity(), "TAB_FOLLOW_2_SEARCH");
        Intent intent = new Intent(onClickListener.fragment.getActivity(), SearchActivity.class);
        onClickListener.fragment.startActivity(intent);
    }
}
