/*
 * Opens the settings screen from the profile page. A tap becomes a join point and a closure
 * holding this listener, the view and that join point, which are passed to
 * ClickAspect.aroundClick. handleClick receives those values, logs the setup event and starts
 * SettingActivity.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.shared.core.closure.SettingsClickListener_AjcClosure1;

import com.sd.tongzhuo.activities.SettingActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//settings click
public class SettingsClickListener implements android.view.View.OnClickListener{
    /**
     * Filled at class load by the static block below, after this null initializer has run.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public SettingsClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new SettingsClickListener_AjcClosure1(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * The event and the Intent both use the owning fragment's host activity as context.
     */
    public static final void handleClick(SettingsClickListener settingsClickListener, View v, JoinPoint linkClosureAndJoinPoint){
        MobclickAgent.onEvent(settingsClickListener.fragment.getActivity(),"TAB_ME_SETUP");
        Intent intent = new Intent(settingsClickListener.fragment.getActivity(), SettingActivity.class);
        settingsClickListener.fragment.startActivity(intent);
    }

    /**
     * Describes an onClick(View) method execution, with "MyZoneFragment.java" as the source name
     * and the declaring type string given here.
     */
    public static void initJoinPoints() {
        Factory b = new Factory("MyZoneFragment.java", SettingsClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$10", "android.view.View", "view", "", "void"), 361);
    }
}
