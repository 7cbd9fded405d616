/*
 * Handles taps on the profile page's ad banner. A tap builds an AspectJ join point from the static
 * part prepared at class load. It then hands ClickAspect.aroundClick a closure that carries this
 * listener, the tapped view and that join point; handleClick takes exactly those three values. The
 * decision between opening the ad and showing a notice reads MainActivity.adConfig at tap time,
 * not when the listener was created.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.shared.core.closure.AdBannerClickListener_AjcClosure25;

import com.sd.tongzhuo.MainActivity;
import com.sd.tongzhuo.MainApplication;
import com.sd.tongzhuo.activities.AddSaltAdActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AdBannerClickListener implements android.view.View.OnClickListener{

    /**
     * Filled by initJoinPoints from the static block below. Static initializers run in textual
     * order, so this null assignment happens first and the block must stay after this declaration,
     * or the null would overwrite the built value.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public AdBannerClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new AdBannerClickListener_AjcClosure25(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * With state 1 it reports the click with the configured ad type and opens AddSaltAdActivity
     * with the configured URL and page title as extras. Any other state logs an analytics event
     * and shows a long toast instead, and no activity is started.
     */
    public static final void handleClick(AdBannerClickListener adBannerClickListener, View v, JoinPoint linkClosureAndJoinPoint) {
        //判断开放状态
        if (MainActivity.adConfig.getState() == 1) {
            adBannerClickListener.fragment.reportAdClick(MainActivity.adConfig.getMeAdType());
            Intent intent = new Intent(adBannerClickListener.fragment.getActivity(), AddSaltAdActivity.class);
            intent.putExtra("url", MainActivity.adConfig.getAdUrl());
            intent.putExtra("title", MainActivity.adConfig.getH5Title());
            adBannerClickListener.fragment.startActivity(intent);
        } else {
            MobclickAgent.onEvent(adBannerClickListener.fragment.getActivity(), "ME_FREE_TIME");
            Toast.makeText(MainApplication.getContext(), "即将开放，敬请期待", Toast.LENGTH_LONG).show();
        }
    }

    public static void initJoinPoints(){
        Factory b = new Factory("MyZoneFragment.java", AdBannerClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$7", "android.view.View", "v", "", "void"), 300);
    }
}
