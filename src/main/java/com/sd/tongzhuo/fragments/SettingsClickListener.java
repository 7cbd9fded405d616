package com.sd.tongzhuo.fragments;

import android.content.Intent;
import android.view.View;

import app.shared.core.closure.SettingsClickListener_AjcClosure1;

import com.sd.tongzhuo.activities.SettingActivity;
import com.umeng.analytics.MobclickAgent;

import l.a.a.a_2;
import l.a.b.b.b_2;

//settings click
public class SettingsClickListener implements android.view.View.OnClickListener{
    /**
     * Join point built once per class in the static block below, then passed with the view on
     * every click.
     */
    public static a_2.a_3 clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public SettingsClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        a_2 linkClosureAndJoinPoint = b_2.a(clickJoinPoint, this, this, v);
        c.m.a.a.a_2.b().a(new SettingsClickListener_AjcClosure1(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Records the settings analytics event, then opens SettingActivity.
     */
    public static final void handleClick(SettingsClickListener settingsClickListener, View v, a_2 linkClosureAndJoinPoint){
        MobclickAgent.onEvent(settingsClickListener.fragment.getActivity(),"TAB_ME_SETUP");
        Intent intent = new Intent(settingsClickListener.fragment.getActivity(), SettingActivity.class);
        settingsClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        b_2 b = new b_2("MyZoneFragment.java", SettingsClickListener.class);
        clickJoinPoint = b.a("method-execution", b.a("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$10", "android.view.View", "view", "", "void"), 361);
    }
}
