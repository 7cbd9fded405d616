package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.view.View;

import app.shared.core.closure.FollowClickListener_AjcClosure19;

import com.sd.tongzhuo.user.activity.MyFollowActivity;
import com.umeng.analytics.MobclickAgent;

import l.a.a.a_2;
import l.a.b.b.b_2;

//关注
public class FollowClickListener implements android.view.View.OnClickListener{
    /**
     * Join point created once, when the class loads, and reused on every click.
     */
    public static a_2.a_3 clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public FollowClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        a_2 linkClosureAndJoinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2.b().a(new FollowClickListener_AjcClosure19(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Records the "TAB_ME_FOLLOW" analytics event before opening MyFollowActivity.
     */
    public static final void handleClick(FollowClickListener followClickListener, View v, a_2 linkClosureAndJoinPoint){
        MobclickAgent.onEvent(followClickListener.fragment.getActivity(), "TAB_ME_FOLLOW");
        Intent intent = new Intent(followClickListener.fragment.getActivity(), MyFollowActivity.class);
        followClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        b_2 b = new b_2("MyZoneFragment.java", FollowClickListener.class);
        clickJoinPoint = b.a("method-execution", b.a("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$3", "android.view.View", "v", "", "void"), 237);
    }
}
