/*
 * Opens the list of accounts the user follows. onClick wraps this listener, the tapped view and a
 * join point from the class-load static part in a closure passed to ClickAspect.aroundClick.
 * handleClick, taking the same values, logs the follow-tab event and starts MyFollowActivity.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.shared.core.closure.FollowClickListener_AjcClosure19;

import com.sd.tongzhuo.user.activity.MyFollowActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//关注
public class FollowClickListener implements android.view.View.OnClickListener{
    /**
     * Built by the static block right after it; the null initializer must stay earlier in the text
     * so it cannot wipe the result.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    public final MyZoneFragment fragment;
    public FollowClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A fresh join point is made on every tap, pairing the shared static part with this
        // listener and the view.
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new FollowClickListener_AjcClosure19(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Logs the analytics event, then navigates through the fragment that created this listener.
     */
    public static final void handleClick(FollowClickListener followClickListener, View v, JoinPoint linkClosureAndJoinPoint){
        MobclickAgent.onEvent(followClickListener.fragment.getActivity(), "TAB_ME_FOLLOW");
        Intent intent = new Intent(followClickListener.fragment.getActivity(), MyFollowActivity.class);
        followClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        Factory b = new Factory("MyZoneFragment.java", FollowClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$3", "android.view.View", "v", "", "void"), 237);
    }
}
