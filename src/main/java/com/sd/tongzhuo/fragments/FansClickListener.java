package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.view.View;

import app.shared.core.closure.FansClickListener_AjcClosure21;

import com.sd.tongzhuo.user.activity.MyFansActivity;
import com.umeng.analytics.MobclickAgent;

import l.a.a.a_2;
import l.a.b.b.b_2;

//粉丝
public class FansClickListener implements android.view.View.OnClickListener{

    /**
     * Join point created once, when the class loads, and reused on every click.
     */
    public static a_2.a_3 clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public FansClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        a_2 linkClosureAndJoinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2.b().a(new FansClickListener_AjcClosure21(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Records the "TAB_ME_FOLLOWER" analytics event before opening MyFansActivity.
     */
    public static final void handleClick(FansClickListener fansClickListener, View v, a_2 linkClosureAndJoinPoint){
        MobclickAgent.onEvent(fansClickListener.fragment.getActivity(), "TAB_ME_FOLLOWER");
        Intent intent = new Intent(fansClickListener.fragment.getActivity(), MyFansActivity.class);
        fansClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        b_2 b = new b_2("MyZoneFragment.java", FansClickListener.class);
        clickJoinPoint = b.a("method-execution", b.a("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$4", "android.view.View", "v", "", "void"), 247);
    }
}
