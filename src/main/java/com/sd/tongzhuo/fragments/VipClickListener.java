/*
 * Opens the VIP screen and tags the tap by the user's current VIP status. onClick passes a closure
 * of this listener, the view and a join point from the class-load static part to
 * ClickAspect.aroundClick. handleClick takes those values, chooses an analytics event from
 * MyZoneFragment.isVip and starts MyVIPActivity.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.shared.core.closure.VipClickListener_AjcClosure23;

import com.sd.tongzhuo.user.activity.MyVIPActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//vip
public class VipClickListener implements android.view.View.OnClickListener{

    /**
     * Set by the static block below, which runs after this null initializer.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public VipClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new VipClickListener_AjcClosure23(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * isVip reflects the last successful profile load and is false before any load, so an early
     * tap logs the before-purchase event. The activity opens in both cases.
     */
    public static final void handleClick(VipClickListener vipClickListener, View v, JoinPoint linkClosureAndJoinPoint) {
        if(MyZoneFragment.isVip(vipClickListener.fragment)){
            MobclickAgent.onEvent(vipClickListener.fragment.getActivity(), "ME_VIP_AFTER_BUY");
        }else{
            MobclickAgent.onEvent(vipClickListener.fragment.getActivity(), "ME_VIP_BEFORE_BUY");
        }
        Intent intent = new Intent(vipClickListener.fragment.getActivity(), MyVIPActivity.class);
        vipClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints(){
        Factory b = new Factory("MyZoneFragment.java", VipClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$5", "android.view.View", "v", "", "void"), 257);
    }
}
