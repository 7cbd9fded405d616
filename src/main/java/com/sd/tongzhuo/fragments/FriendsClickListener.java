package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.view.View;

import app.shared.core.closure.FriendsClickListener_AjcClosure17;

import com.sd.tongzhuo.user.activity.MyFriendsActivity;
import com.umeng.analytics.MobclickAgent;

import l.a.a.a_2;
import l.a.b.b.b_2;

//学习伙伴
public class FriendsClickListener implements android.view.View.OnClickListener{
    /**
     * Join point created once, when the class loads, and reused on every click.
     */
    public static a_2.a_3 clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public FriendsClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        a_2 linkClosureAndJoinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2.b().a(new FriendsClickListener_AjcClosure17(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Records the "TAB_ME_FRIEND" analytics event before opening MyFriendsActivity.
     */
    public static final void handleClick(FriendsClickListener friendsClickListener, View v, a_2 linkClosureAndJoinPoint){
        MobclickAgent.onEvent(friendsClickListener.fragment.getActivity(), "TAB_ME_FRIEND");
        Intent intent = new Intent(friendsClickListener.fragment.getActivity(), MyFriendsActivity.class);
        friendsClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        b_2 b = new b_2("MyZoneFragment.java", FriendsClickListener.class);
        clickJoinPoint = b.a("method-execution", b.a("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$2", "android.view.View", "v", "", "void"), 227);
    }
}
