package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.view.View;

import app.shared.core.closure.LearnStatisticsClickListener_AjcClosure13;

import com.sd.tongzhuo.learntime.LearnStatisticsActivity;

import l.a.a.a_2;
import l.a.b.b.b_2;

//学习统计
public class LearnStatisticsClickListener implements android.view.View.OnClickListener{
    /**
     * Join point created once, when the class loads, and reused on every click.
     */
    public static a_2.a_3 clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public LearnStatisticsClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        a_2 linkClosureAndJoinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2.b().a(new LearnStatisticsClickListener_AjcClosure13(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Opens LearnStatisticsActivity. It sends no analytics event and passes no extras.
     */
    public static final void handleClick(LearnStatisticsClickListener learnStatisticsClickListener, View v, a_2 linkClosureAndJoinPoint){
        Intent intent = new Intent(learnStatisticsClickListener.fragment.getActivity(), LearnStatisticsActivity.class);
        learnStatisticsClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        b_2 b = new b_2("MyZoneFragment.java", LearnStatisticsClickListener.class);
        clickJoinPoint = b.a("method-execution", b.a("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$16", "android.view.View", "v", "", "void"), 427);
    }
}
