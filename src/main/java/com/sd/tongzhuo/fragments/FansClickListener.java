/*
 * Opens the follower list from the profile page. A tap reaches ClickAspect.aroundClick as a
 * closure holding this listener, the view and a join point built at class load. handleClick takes
 * the same three values, records an analytics event and starts MyFansActivity from the owning
 * fragment.
 */
package com.sd.tongzhuo.fragments;

import com.click.aspect.core.ClickAspect;
import android.content.Intent;
import android.view.View;

import app.shared.core.closure.FansClickListener_AjcClosure21;

import com.sd.tongzhuo.user.activity.MyFansActivity;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

//粉丝
public class FansClickListener implements android.view.View.OnClickListener{

    /**
     * Assigned once at class load by the static block below, which runs after this null
     * initializer.
     */
    public static JoinPoint.StaticPart clickJoinPoint = null;
    static {
        initJoinPoints();
    }
    /**
     * The owning fragment supplies both the context and the startActivity call for each tap.
     */
    public final MyZoneFragment fragment;
    public FansClickListener(MyZoneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        JoinPoint linkClosureAndJoinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        ClickAspect.aspectOf().aroundClick(new FansClickListener_AjcClosure21(new Object[]{this, v, linkClosureAndJoinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * The fragment's host activity serves as the context for both the Umeng event and the Intent.
     */
    public static final void handleClick(FansClickListener fansClickListener, View v, JoinPoint linkClosureAndJoinPoint){
        MobclickAgent.onEvent(fansClickListener.fragment.getActivity(), "TAB_ME_FOLLOWER");
        Intent intent = new Intent(fansClickListener.fragment.getActivity(), MyFansActivity.class);
        fansClickListener.fragment.startActivity(intent);
    }

    public static void initJoinPoints() {
        Factory b = new Factory("MyZoneFragment.java", FansClickListener.class);
        clickJoinPoint = b.makeSJP("method-execution", b.makeMethodSig("1", "onClick", "com.sd.tongzhuo.fragments.MyZoneFragment$4", "android.view.View", "v", "", "void"), 247);
    }
}
