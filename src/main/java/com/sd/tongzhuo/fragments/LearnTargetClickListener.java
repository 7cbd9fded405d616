package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.view.View;

import app.shared.core.closure.LearnTargetClickListener_AjcClosure27;

import com.sd.tongzhuo.user.activity.SetLearnTargetActivity;
import com.umeng.analytics.MobclickAgent;

import l.a.a.a_2;
import l.a.b.b.b_2;

//学习目标
public class LearnTargetClickListener implements android.view.View.OnClickListener{

    /**
     * Join point created once, when the class loads, and reused on every click.
     */
    public static a_2.a_3 clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public LearnTargetClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        a_2 linkClosureAndJoinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2.b().a(new LearnTargetClickListener_AjcClosure27(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Records the "TAB_ME_TARGET" analytics event before opening SetLearnTargetActivity.
     */
    public static final void handleClick(LearnTargetClickListener learnTargetClickListener, View v, a_2 linkClosureAndJoinPoint) {
        MobclickAgent.onEvent(learnTargetClickListener.fragment.getActivity(), "TAB_ME_TARGET");
        Intent intent = new Intent(learnTargetClickListener.fragment.getActivity(), SetLearnTargetActivity.class);
        learnTargetClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints(){
        b_2 b = new b_2("MyZoneFragment.java", LearnTargetClickListener.class);
        clickJoinPoint = b.a("method-execution", b.a("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$8", "android.view.View", "v", "", "void"), 321);
    }
}
