package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.view.View;

import app.shared.core.closure.LearnLifeClickListener_AjcClosure11;

import com.sd.tongzhuo.user.activity.MyLearnLifeActivity;
import com.umeng.analytics.MobclickAgent;

import l.a.a.a_2;
import l.a.b.b.b_2;

//我的学习生活
public class LearnLifeClickListener implements android.view.View.OnClickListener{
    /**
     * Join point created once, when the class loads, and reused on every click.
     */
    public static a_2.a_3 clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public LearnLifeClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        a_2 linkClosureAndJoinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2.b().a(new LearnLifeClickListener_AjcClosure11(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Records the "TAB_ME_LIFE" analytics event before opening MyLearnLifeActivity.
     */
    public static final void handleClick(LearnLifeClickListener learnLifeClickListener, View v, a_2 linkClosureAndJoinPoint){
        MobclickAgent.onEvent(learnLifeClickListener.fragment.getActivity(),"TAB_ME_LIFE");
        Intent intent = new Intent(learnLifeClickListener.fragment.getActivity(), MyLearnLifeActivity.class);
        learnLifeClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        b_2 b = new b_2("MyZoneFragment.java", LearnLifeClickListener.class);
        clickJoinPoint = b.a("method-execution", b.a("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$15", "android.view.View", "v", "", "void"), 418);
    }
}
