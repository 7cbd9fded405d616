/*
 * Opens the search screen from FollowFriendFragment's search button, with the click routed through
 * ClickAspect's around advice. The static block builds the join-point static part once, when the
 * class loads. Each onClick wraps this listener, the view and a fresh join point in a ClickClosure
 * and passes it to the aspect. openSearch then logs an analytics event and starts SearchActivity
 * from the fragment.
 */
package com.sd.tongzhuo.follow.fragment;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.core.common.follow.closure.ClickClosure;

import com.sd.tongzhuo.follow.activity.SearchActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OpenSearchClickListener implements View.OnClickListener {
    /**
     * Built once in the static initializer and shared by every instance; onClick needs it set
     * before it can make a join point.
     */
    public static JoinPoint.StaticPart clickJoinPoint;
    public final FollowFriendFragment fragment;

    static {
        createJoinPoints();
    }

    public OpenSearchClickListener(FollowFriendFragment fragment) {
        this.fragment = fragment;
    }

    public static void createJoinPoints() {
        Factory joinPointFactory = new Factory("FollowFriendFragment.java", OpenSearchClickListener.class);

        clickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onClick", "com.sd.tongzhuo.follow.fragment.FollowFriendFragment$1", "android.view.View", "v", "", "void"), 75);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();

        // The click is handed to the aspect's around advice, which runs openSearch through the closure
        aspect.aroundClick(new ClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    public static final void openSearch(OpenSearchClickListener onClickListener, View v, JoinPoint joinPoint) {
        // The fragment's host activity serves as both the analytics context and the intent's
        // origin.
        MobclickAgent.onEvent(onClickListener.fragment.getActivity(), "TAB_FOLLOW_2_SEARCH");
        Intent intent = new Intent(onClickListener.fragment.getActivity(), SearchActivity.class);
        onClickListener.fragment.startActivity(intent);
    }
}
