/*
 * Opens the study partners list from the profile page. A tap becomes a join point plus a closure
 * of listener, view and join point, which goes to ClickAspect.aroundClick. handleClick accepts
 * those three values, sends a Umeng event and starts MyFriendsActivity.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.shared.core.closure.FriendsClickListener_AjcClosure17;

import com.sd.tongzhuo.user.activity.MyFriendsActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//学习伙伴
public class FriendsClickListener implements android.view.View.OnClickListener{
    /**
     * Holds the static part made in initJoinPoints; the static block that sets it runs after this
     * null initializer.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    /**
     * Set once in the constructor and used for getActivity and startActivity in handleClick.
     */
    public final MyZoneFragment fragment;
    public FriendsClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new FriendsClickListener_AjcClosure17(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * The event is logged before the Intent is built, both using the fragment's host activity.
     */
    public static final void handleClick(FriendsClickListener friendsClickListener, View v, JoinPoint linkClosureAndJoinPoint){
        MobclickAgent.onEvent(friendsClickListener.fragment.getActivity(), "TAB_ME_FRIEND");
        Intent intent = new Intent(friendsClickListener.fragment.getActivity(), MyFriendsActivity.class);
        friendsClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        Factory b = new Factory("MyZoneFragment.java", FriendsClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$2", "android.view.View", "v", "", "void"), 227);
    }
}
